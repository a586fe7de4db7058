#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied, puts their
# classes on the class path (test-only ones on the tests'), links src/main/res and the AARs' res with
# Debian's aapt into target/resources.ap_, writes R for the app and each library package, and tells
# Robolectric where the resource APK and the manifest are.
set -e
cd "$(dirname "$0")/.."
target="$PWD/target"
res=""
packages=""
for aar in "$target"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    classes="$target/test-classes"
    if [ -e "$target/aars/main/$name.aar" ]; then
        classes="$target/classes"
        [ -d "$dir/res" ] && res="$res -S $dir/res"
        [ -s "$dir/R.txt" ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
    [ -f "$dir/classes.jar" ] && mkdir -p "$classes" && unzip -qo "$dir/classes.jar" -d "$classes"
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --custom-package com.pririrex.dashboard --extra-packages "${packages#:}" -F "$target/resources.ap_"
# The project's own com.pririrex.dashboard.Manifest stands for the one that aapt writes.
rm -f "$target/generated-sources/r/com/pririrex/dashboard/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pririrex.dashboard
PROPERTIES
