#!/bin/bash
# Puts the classes of each unpacked AAR on the class path (target/classes; androidx.test's into target/test-classes),
# then makes R.java (the app's and each AAR's package) and the binary resource package that Robolectric reads.
# Called by Maven (exec-maven-plugin, generate-sources) with the build directory as $1.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$(cd "$1" && pwd)
gen="$target/generated-sources/r"
conf="$target/generated-test-resources/aapt/com/android/tools"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$gen"; mkdir -p "$gen" "$conf" "$target/aapt-empty-assets"

args=(-S src/main/res)
packages=()
mkdir -p "$target/classes" "$target/test-classes"
for file in $(find "$target/aars" -name '*.aar'); do
  [[ -d ${file%.aar} ]] || unzip -qo "$file" -d "${file%.aar}"
done
while IFS= read -r manifest; do
  aar=$(dirname "$manifest")
  out="$target/classes"; [[ $aar == */androidx/test/* ]] && out="$target/test-classes"
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [[ -f $jar ]] && { unzip -qo "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [[ $? == 11 ]]; }
  done
  [[ -d $aar/res && $aar != */androidx/* ]] || continue
  args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [[ -n $pkg ]] && packages+=("$pkg")
done < <(find "$target/aars" -name AndroidManifest.xml | sort)
assets="$PWD/src/main/assets"
[[ -d $assets ]] || assets="$target/aapt-empty-assets"
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${args[@]}" -A "$assets" \
  --extra-packages "$extra" -I "$framework" -J "$gen" -F "$target/resources.ap_"

# the app's Manifest class (its permission names) is checked in: keep that one
rm -f "$gen/com/cymefen/sso/Manifest.java"

cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=com.cymefen.sso
PROPS
