#!/usr/bin/env bash
# Resource step of the Maven build: unpacks the AARs that maven-dependency-plugin copied into target/aar
# (classes into target/classes, res kept per AAR), runs Debian's aapt to make R for the app and every AAR
# package, and writes the config that tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
mkdir -p $t/classes $t/aarx $t/generated-sources/r $t/test-classes/com/android/tools
res_args=()
pkgs=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aarx/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes -x 'META-INF/*' >/dev/null
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*' >/dev/null; done
    # Debian's aapt knows <item type="id"> but not the newer <id> tag
    [ -d "$dir/res/values" ] && sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' "$dir"/res/values/*.xml
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs+=("$pkg")
  # constraintlayout's values use attributes that the API 29 framework lacks; no layout of the app uses it
  if [ -d "$dir/res" ] && [[ "$name" != *.constraintlayout-* ]]; then res_args+=(-S "$dir/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.telbelia.photovideomaker$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.telbelia.photovideomaker
EOT
