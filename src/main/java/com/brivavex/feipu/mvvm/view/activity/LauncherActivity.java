/*
 * Launcher screen that fetches remote configuration and then moves on to SplashRotationV2Activity,
 * finishing itself. initData builds the config view model on first use, starts the request and
 * trims the comic history table to its newest entries. The ConfigView callbacks onConfig and
 * onError handle the result. On success onConfig caches the config in SharedPreferences and
 * AppData, records a one-time init status and replaces the app's dynamic shortcuts before
 * navigating; any other response goes to onError, which also navigates and shows a long toast.
 * When AppData.customTheme is non-empty, onCreate applies CustomTheme and hides the logo and name.
 */
package com.brivavex.feipu.mvvm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.app.main.data.db.DbManager;
import com.app.main.global.AppData;
import com.app.main.ui.common.utils.ActionRunnable;
import com.app.main.ui.common.utils.ContextHolder;
import com.app.main.ui.common.utils.EventUtils;
import com.app.main.ui.common.utils.StringUtils;
import com.app.main.ui.contract.ConfigView;
import com.brivavex.feipu.R;
import com.brivavex.feipu.app.App;
import com.brivavex.feipu.databinding.ActivityLauncherBinding;
import com.brivavex.feipu.mvvm.model.bean.Config;
import com.brivavex.feipu.mvvm.model.bean.dto.DaoSession;
import com.brivavex.feipu.mvvm.model.bean.dto.DtoComicHistory;
import com.brivavex.feipu.mvvm.model.bean.dto.DtoComicHistoryDao;
import com.brivavex.feipu.mvvm.viewmode.ConfigContractImpl;
import com.shulin.tools.base.BaseActivity;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.RoundImageView;
import com.toolkit.lib.utils.ActivityStack;
import com.toolkit.lib.utils.ConfigStore;
import com.toolkit.lib.utils.ToastUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class LauncherActivity extends BaseActivity implements ConfigView {
    
    /**
     * Created by ConfigModelFactory on the first getValue() call, made in initData; later calls
     * return the same instance.
     */
    public final Lazy<ConfigContractImpl> configModel = LazyKt.lazy(new ConfigModelFactory());
    
    @Override
    public ViewBinding createBinding() {
        // The view is inflated without a parent. id tracks the ID being looked up, so the exception
        // names the first required child that is missing.
        View rootView = getLayoutInflater().inflate(R.layout.activity_launcher, null, false);
        ConstraintLayout layoutRoot = (ConstraintLayout) rootView;
        int id = R.id.fl_container;
        FrameLayout flContainer = rootView.findViewById(id);
        if (flContainer != null) {
            id = R.id.iv_logo;
            RoundImageView ivLogo = rootView.findViewById(id);
            if (ivLogo != null) {
                id = R.id.tv_name;
                TextView tvName = rootView.findViewById(id);
                if (tvName != null) {
                    // layoutRoot fills both the binding's root and its layoutRoot field, because
                    // the layout's root view is that ConstraintLayout.
                    return new ActivityLauncherBinding(layoutRoot, layoutRoot, flContainer, ivLogo, tvName);
                }
            }
        }
        // id still holds the ID whose findViewById returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * onConfig calls this for any unusable response, and the Throwable is never inspected. The
     * user still goes on to SplashRotationV2Activity and this screen closes, so startup continues
     * without a new config.
     */
    @Override
    public void onError(Throwable th) {
        ActivityStack.startActivity(SplashRotationV2Activity.class);
        finish();
        if (!"\u83b7\u53d6\u6f2b\u753b\u5185\u5bb9\u5931\u8d25\uff0c\u5efa\u8bae\u5c1d\u8bd5\u91cd\u542fAPP\uff01".equals("")) {
            // One shared toast is created once and then reused. Its duration and text are set
            // again on every call.
            if (ToastUtils.toast == null) {
                ToastUtils.toast = Toast.makeText(this,
                        "\u83b7\u53d6\u6f2b\u753b\u5185\u5bb9\u5931\u8d25\uff0c\u5efa\u8bae\u5c1d\u8bd5\u91cd\u542fAPP\uff01",
                        Toast.LENGTH_LONG);
            }
            ToastUtils.toast.setDuration(Toast.LENGTH_LONG);
            ToastUtils.toast.setText("\u83b7\u53d6\u6f2b\u753b\u5185\u5bb9\u5931\u8d25\uff0c\u5efa\u8bae\u5c1d\u8bd5\u91cd\u542fAPP\uff01");
            ToastUtils.toast.show();
        }
    }
    
    @Override
    public void onConfig(Bean<Config> bean) {
        // Only code 200 with non-null data counts as success. Any other response is handled as a
        // failed fetch (onError), so the user is not left on this screen.
        if (bean.getCode() == 200 && bean.getData() != null) {
            Config data = bean.getData();
            // The config is cached as JSON in the private "config" preferences under the key
            // "config". If serialisation yields null nothing is written, but AppData.config is
            // still updated.
            String json = ConfigStore.toJson(data);
            if (json != null) {
                SharedPreferences.Editor configEditor = getSharedPreferences("config", MODE_PRIVATE).edit();
                configEditor.putString("config", json);
                configEditor.apply();
            }
            AppData.config = data;
            // UmInitStatus is written only while it is unset (default 0), so the first successful
            // config fixes it: 1 when isInitYM() is true, otherwise 2. Later configs leave it
            // unchanged.
            if (getSharedPreferences("UmInitStatus", MODE_PRIVATE).getInt("UmInitStatus", 0) == 0) {
                int status = 2;
                if (AppData.config.isInitYM()) {
                    status = 1;
                }
                SharedPreferences.Editor statusEditor = getSharedPreferences("UmInitStatus", MODE_PRIVATE).edit();
                statusEditor.putInt("UmInitStatus", status);
                statusEditor.apply();
            }
            new Thread(new ActionRunnable(EmptyAction.INSTANCE)).start();
            // Remove every dynamic shortcut published before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // ShortcutManager exists only from API 25 (N_MR1), hence the version checks.
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
                List<String> shortcutIds = new ArrayList<>();
                for (ShortcutInfo shortcutInfo : dynamicShortcuts) {
                    shortcutIds.add(shortcutInfo.getId());
                }
                // Disabling before removing also stops any pinned copies of these shortcuts, not
                // only the dynamic list entries.
                shortcutManager.disableShortcuts(shortcutIds);
                shortcutManager.removeDynamicShortcuts(shortcutIds);
            }
            // Publish the current set of dynamic shortcuts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // type is fixed at 0, so every type check below takes the uninstall branch: the
                // label comes from shortcut_uninstall_1, the ID is "uninstall_1" and the icon is
                // ic_shortcut_1.
                Integer type = 0;
                String uninstallLabel = "";
                String label;
                if (type == null || type.intValue() != 0) {
                    label = "\u9650\u65f6\u79d2\u6740\u6298\u6263\u4f1a\u5458";
                } else {
                    String labelString = App.appGlobal.getString(R.string.shortcut_uninstall_1);
                    if (labelString != null) {
                        label = StringUtils.convert(labelString, "lf");
                    } else {
                        label = "";
                    }
                }
                String shortcutId;
                if (type == null || type.intValue() != 0) {
                    shortcutId = "2";
                } else {
                    shortcutId = "uninstall_1";
                }
                int iconId = type == null || type.intValue() != 0 ? 2131493165 : R.mipmap.ic_shortcut_1;
                Intent intent = new Intent();
                // Each shortcut opens ShortcutLauncher with ACTION_VIEW, and its "shortcut" extra
                // carries the same ID as its ShortcutInfo.
                intent.setAction(Intent.ACTION_VIEW).putExtra("shortcut", shortcutId);
                intent.setClass(this, ShortcutLauncher.class);
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(this, shortcutId).setShortLabel(label).setLongLabel(label)
                        .setIcon(Icon.createWithResource(this, iconId)).setIntent(intent).build();
                // The second shortcut, "uninstall_4", is always built; its label stays empty if
                // the string resource comes back null.
                String uninstallString = App.appGlobal.getString(R.string.shortcut_uninstall_4);
                if (uninstallString != null) {
                    uninstallLabel = StringUtils.convert(uninstallString, "lf");
                }
                Intent uninstallIntent = new Intent();
                uninstallIntent.setAction(Intent.ACTION_VIEW).putExtra("shortcut", "uninstall_4");
                uninstallIntent.setClass(this, ShortcutLauncher.class);
                ShortcutInfo uninstallInfo = new ShortcutInfo.Builder(this, "uninstall_4").setShortLabel(uninstallLabel).setLongLabel(uninstallLabel)
                        .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_4)).setIntent(uninstallIntent).build();
                // The list starts with uninstall_4. With type 0 the first shortcut is inserted at
                // index 0, which gives the order [uninstall_1, uninstall_4]. setDynamicShortcuts
                // replaces the whole dynamic set with this list.
                List<ShortcutInfo> shortcuts = CollectionsKt.mutableListOf(uninstallInfo);
                if (type == null || type.intValue() != 0) {
                    shortcuts.add(shortcutInfo);
                } else {
                    shortcuts.add(0, shortcutInfo);
                }
                getSystemService(ShortcutManager.class).setDynamicShortcuts(shortcuts);
            }
            // Navigation comes only after the config, the status and the shortcuts are saved, and
            // finish() keeps Back from returning here.
            ActivityStack.startActivity(SplashRotationV2Activity.class);
            finish();
        } else {
            onError(new Throwable());
        }
    }

    @Override
    public void initListener() {
    }
    
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle bundle) {
        // hasCustomTheme ends up true only when AppData.customTheme is non-empty. CustomTheme is
        // set ahead of super.onCreate because Android applies an activity theme when its views are
        // created.
        boolean hasCustomTheme = true;
        if (AppData.customTheme.length() > 0) {
            setTheme(R.style.CustomTheme);
        }
        super.onCreate(bundle);
        if (AppData.customTheme.length() <= 0) {
            hasCustomTheme = false;
        }
        if (hasCustomTheme) {
            ActivityLauncherBinding binding = (ActivityLauncherBinding) getBinding();
            binding.ivLogo.setVisibility(View.GONE);
            binding.tvName.setVisibility(View.GONE);
            // The background uses launcher_custom_bg. If ContextHolder.context yields null, the
            // colour is 0, which is fully transparent.
            Context context = ContextHolder.context.get();
            binding.layoutRoot.setBackgroundColor(context != null ? ContextCompat.getColor(context, R.color.launcher_custom_bg) : 0);
        }
    }

    @Override
    public void onClick(View view) {
    }
    
    @Override
    public void initData() {
        // This first access creates the view model through ConfigModelFactory and starts the
        // config request.
        configModel.getValue().getConfig();
        getSharedPreferences("hot_ab", MODE_PRIVATE).getInt("hot_ab", 0);
        getSharedPreferences("recommend_ab", MODE_PRIVATE).getInt("recommend_ab", 0);
        EventUtils.onEvent("launcherShow");
        DtoComicHistoryDao dao = null;
        
        List<DtoComicHistory> histories = null;
        try {
            // If DbManager.daoSession is null or the query fails, the exception is printed and
            // histories stays null, which skips the trimming.
            QueryBuilder<DtoComicHistory> queryBuilder = DbManager.daoSession.getDtoComicHistoryDao().queryBuilder();
            // The query reads histories of the current uid plus those saved with an empty Uid,
            // newest UpdateTime first, so index 0 is the most recent.
            WhereCondition uidCondition = DtoComicHistoryDao.Properties.Uid.eq(AppData.uid);
            WhereCondition emptyUidCondition = DtoComicHistoryDao.Properties.Uid.eq("");
            queryBuilder.where(queryBuilder.or(uidCondition, emptyUidCondition));
            queryBuilder.orderDesc(DtoComicHistoryDao.Properties.UpdateTime);
            histories = queryBuilder.build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keep only the 200 most recently updated history entries.
        if (histories != null && histories.size() > 200) {
            List<Long> ids = new ArrayList<>();
            int size = histories.size();
            // The loop walks from the last (oldest) entry down to index 200 and collects IDs. For
            // example, 230 entries give indices 229 to 200, so 30 IDs are collected and the 200
            // newest at indices 0 to 199 are kept.
            while (true) {
                size--;
                if (size < 0 || size < 200) {
                    break;
                }
                ids.add(histories.get(size).getId());
            }
            if (ids.size() > 0) {
                DaoSession daoSession = DbManager.daoSession;
                if (daoSession != null) {
                    dao = daoSession.getDtoComicHistoryDao();
                }
                
                // The bulk delete runs in one transaction. Any exception is printed and startup
                // continues.
                try {
                    dao.deleteByKeyInTx(ids);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        ((ActivityLauncherBinding) getBinding()).tvName.setText(getString(R.string.app_name));
    }
    
    /**
     * Factory behind configModel: it takes the activity-scoped ConfigContractImpl from
     * ViewModelProvider and wires it to this activity.
     */
    public final class ConfigModelFactory extends Lambda<ConfigContractImpl> implements Function0<ConfigContractImpl> {
        public ConfigModelFactory() {
            super(0);
        }

        @Override
        public ConfigContractImpl invoke() {
            LauncherActivity activity = LauncherActivity.this;
            ConfigContractImpl viewModel = new ViewModelProvider(activity).get(ConfigContractImpl.class);
            // The view model receives a weak reference to the base context and this activity as
            // its view and owner. createModel runs last, after these fields are set.
            viewModel.contextRef = new WeakReference<>(activity.getBaseContext());
            viewModel.view = activity;
            viewModel.owner = activity;
            viewModel.model = viewModel.createModel();
            return viewModel;
        }
    }
}
