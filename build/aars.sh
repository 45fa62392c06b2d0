#!/usr/bin/env bash
# Called by the pom: unpacks the AARs that maven-dependency-plugin copied to target/aars/KIND and puts
# their classes (classes.jar, libs/*.jar) into CLASSES. For main, Debian's aapt then merges their res
# with src/main/res into target/app-resources.apk and writes R to target/generated-sources/aapt.
# Usage: aars.sh KIND CLASSES [FRAMEWORK_RES_APK]
set -euo pipefail
kind=$1 classes=$2 root=$(pwd)
mkdir -p "$classes"
for aar in target/aars/"$kind"/*/*.aar; do
    [ -e "$aar" ] || continue
    dir=$root/$(dirname "$aar")
    (cd "$dir" && jar xf "$(basename "$aar")")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
    done
done
rm -rf "$classes/META-INF"
[ "$kind" = main ] || exit 0

# aapt v1 rejects three things that the AARs' values, written for aapt2, hold.
sed -i -E -e 's/(<attr name="android:[A-Za-z]+") format="[^"]*"/\1/' -e 's/<attr format="[^"]*" (name="android:)/<attr \1/' -e '/<attr name="android:lStar" *\/>/d' \
    -e 's/<id name=/<item type="id" name=/' -e 's#</id>#</item>#' target/aars/main/*/res/values*/*.xml
res=()
for dir in target/aars/main/*/res; do res+=(-S "$dir"); done
mkdir -p target/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$3" \
    --extra-packages androidx.constraintlayout.widget:androidx.core:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.startup \
    -J target/generated-sources/aapt -F target/app-resources.apk
