#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aars and
# target/test-aars, puts their classes on the main and test class paths, and runs Debian's aapt over
# the app's and the AARs' resources to generate every R.java and the resource apk Robolectric reads.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/test-aar"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"

unpack() { # $1: folder of .aar files, $2: where each one is unzipped, $3: class folder
    for a in "$1"/*.aar; do
        [ -e "$a" ] || continue
        d="$2/$(basename "$a" .aar)"
        mkdir -p "$d"
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -e "$j" ]; then unzip -qo "$j" -d "$3"; fi
        done
    done
    rm -rf "$3/META-INF" "$3/module-info.class"
}
unpack "$t/aars" "$t/aar" "$t/classes"
unpack "$t/test-aars" "$t/test-aar" "$t/test-classes"

res=()
pkgs=()
for d in "$t"/aar/*/; do
    if [ -d "$d/res" ]; then
        # This aapt rejects the short <id name="x"/> form in values files.
        find "$d/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay --no-crunch --min-sdk-version 21 --target-sdk-version 34 \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
