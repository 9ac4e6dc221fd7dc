#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links the app's res with theirs through Debian's
# aapt: R.java for every package, and the binary resources APK that Robolectric reads.
# Usage: build/aapt.sh [build directory]
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-target}
aars=$out/aars
work=$out/aar-unpacked
mkdir -p "$work" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt v1 can't link AAR res as shipped; these rewrites of a copy make them link.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
                s/<id name=/<item type="id" name=/g;
                s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
                s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
                s/<attr format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g;'
            find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
        fi
        touch "$dir/.done"
    fi
    case "$name" in
        monitor-*|espresso-idling-resource-*) classes=$out/test-classes ;;
        *) classes=$out/classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    done
    if { [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; } || [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages+=("$pkg")
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -J "$out/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$out/resources.ap_"
