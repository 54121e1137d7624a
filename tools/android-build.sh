#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes into target/classes, the test-only ones into
# target/test-classes) and compiles the resources with aapt: R.java for every package and resources.ap_.
set -euo pipefail
base=$1
out=$2
work=$out/aars
gen=$out/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$out/classes" "$out/test-classes"
main=" $(tr ':' ' ' < "$out/aars-main.txt") "
res=()
packages=core.sdk:com.facebook:com.anythink.sdk.core

unpack() {
    local dir=$work/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
}

for aar in $main; do unpack "$aar" "$out/classes"; done
for aar in $(tr ':' ' ' < "$out/aars-test.txt"); do
    case "$main" in *" $aar "*) ;; *) unpack "$aar" "$out/test-classes" ;; esac
done

# The stubs stand in for a few classes of the libraries (okdownload's DownloadListener3, as the maker's
# fork has it): the library's own copies are dropped.
for source in $(cd "$base/stubs/java" && find . -name '*.java'); do
    rm -f "$out/classes/${source%.java}.class" "$out/classes/${source%.java}"\$*.class
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
    -J "$gen" --extra-packages "$packages" -F "$out/resources.ap_"
