/*
 * Reports a rank-list click as a "pageClick" event whose parameters come from
 * EventParams.bookEvent("rankClick", book ID), wrapped in a JSONObject. It then opens the clicked
 * item through BannerJumpHelper.
 */
package com.brivavex.feipu.mvvm.view.activity;

import android.view.View;

import com.app.main.ui.common.utils.BannerJumpHelper;
import com.app.main.ui.common.utils.EventParams;
import com.brivavex.feipu.databinding.ItemLeaderboardDetailBinding;
import com.brivavex.feipu.mvvm.model.bean.BannerInfo;
import com.shulin.tools.base.BaseRecyclerViewAdapter;
import com.toolkit.lib.utils.ConfigStore;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class RankClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    @Override
    public void onItemClick(View view, Object itemBinding, Object itemData, int position) {
        // Both casts throw ClassCastException if the adapter passes other types, and then nothing
        // is reported or opened.
        ItemLeaderboardDetailBinding binding = (ItemLeaderboardDetailBinding) itemBinding;
        BannerInfo bannerInfo = (BannerInfo) itemData;
        LinkedHashMap<String, Object> map = EventParams.bookEvent("rankClick", bannerInfo.getBookId());
        JSONObject params = new JSONObject(map);
        ConfigStore.toJson(params);
        d.g.a.a.a.onEventV3("pageClick", params);
        BannerJumpHelper.INSTANCE.jump(bannerInfo);
    }
}
