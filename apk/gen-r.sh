#!/usr/bin/env bash
# Makes R (app and AAR packages) and BuildConfig with Debian's aapt, the resource package that
# Robolectric reads, and Robolectric's test config. Args: src/main dir, target dir, unpacked AARs dir.
set -e
src=$1; target=$2; aars=$3
gen=$target/generated-sources/r
mkdir -p "$gen/com/calbetor/iot" "$target/test-classes/com/android/tools"
res_args=(); pkgs=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" com.doubo.framework | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$src/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$src/res" "${res_args[@]}" -A "$src/assets" -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$extra"
cat > "$gen/com/calbetor/iot/BuildConfig.java" <<JAVA
package com.calbetor.iot;

public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
JAVA
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$src/AndroidManifest.xml
android_custom_package=com.calbetor.iot
PROPS
if [ ! -f "$target/tools/monitor.jar" ]; then
    unzip -q -o -j "$target/tools/monitor.aar" classes.jar -d "$target/tools"
    mv "$target/tools/classes.jar" "$target/tools/monitor.jar"
fi
