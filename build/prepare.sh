#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (their classes go into target/classes),
# then runs Debian's aapt once: constant R classes for the app, its framework, cn.jiguang.imui
# and every AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail
target=$1 gen=$2
base=$(pwd)
mkdir -p "$target/classes" "$target/aar" "$gen"
res_args=() pkgs=com.bradatec.AFiyFrame:cn.jiguang.imui
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar) dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # exit code 11: the jar holds nothing but META-INF
      [ -f "$j" ] && { unzip -qqo "$j" -d "$target/classes" -x 'META-INF/*' || [ $? = 11 ]; }
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
own_res=(-S src/main/res)
[ -d stubs/res ] && own_res+=(-S stubs/res)
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${own_res[@]}" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$pkgs" \
  -F "$target/resources.ap_"
# BuildConfig.java and Manifest.java of com.valranex.dmd are checked in: keep the only copies there.
rm -f "$gen/com/valranex/dmd/Manifest.java" "$gen/com/valranex/dmd/BuildConfig.java"
# Robolectric reads the resources through this file on the test class path.
mkdir -p "$target/test-classes/com/android/tools"
mkdir -p "$target/assets"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.valranex.dmd
PROPS
