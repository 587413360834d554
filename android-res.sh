#!/bin/bash
# The Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that copy-dependencies put in target/aars, merges their classes into
# target/android-libs, compiles src/main/res with the libraries' res through Debian's aapt into
# target/app.ap_, writes the libraries' R classes, and points Robolectric at the manifest and the .ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/android-libs" "$T/generated-sources/r" "$T/robolectric-config"
mkdir -p "$T/aar" "$T/android-libs" "$T/generated-sources/r" "$T/robolectric-config/com/android/tools"
res=()
packages=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/android-libs"
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 does not read some aapt2-era syntax: rewrite it in the unpacked copies.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
            -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$FRAMEWORK" --extra-packages "$extra" -m -J "$T/generated-sources/r" -F "$T/app.ap_"
# The app's own R is the one in src/main/java, whose ids res/values/public.xml pins.
rm -f "$T/generated-sources/r/com/norlero/pdf/converter/R.java"
cat > "$T/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.norlero.pdf.converter
PROPS
