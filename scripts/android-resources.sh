#!/usr/bin/env bash
# Puts the support library's AARs on the class path and makes R and the resource apk with aapt:
# unpacks each AAR copied by maven-dependency-plugin, adds the classes of main AARs to
# target/classes and of test AARs to target/test-classes, runs aapt over the app's and the AARs'
# resources and tells Robolectric where manifest and resources are.
set -euo pipefail
base="$1"
target="$base/target"
manifest="$base/src/main/AndroidManifest.xml"
app_package=com.dradabex.parkpickerlzonenwien
resource_dirs=(-S "$base/src/main/res")
packages=()

for scope in main test; do
    classes="$target/classes"
    if [ "$scope" = test ]; then classes="$target/test-classes"; fi
    mkdir -p "$classes"
    while IFS= read -r aar; do
        dir="$target/aar-unpacked/$scope/$(basename "$(dirname "$(dirname "$aar")")")-$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
        done
        if [ "$scope" = main ]; then
            if [ -d "$dir/res" ]; then resource_dirs+=(-S "$dir/res"); fi
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            if [ -n "$package" ] && [ "$package" != "$app_package" ]; then packages+=("$package"); fi
        fi
    done < <(find "$target/aar/$scope" -name '*.aar' 2>/dev/null | sort)
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M "$manifest" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${resource_dirs[@]}" --extra-packages "$extra" \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
