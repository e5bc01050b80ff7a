#!/usr/bin/env bash
# Android steps that Maven has no plugin for here; run by the pom in generate-sources.
#  - every AAR's classes.jar goes into target/classes (test-only AARs into target/test-classes);
#  - aapt makes R for the app and each library with resources, and the binary resource table
#    that Robolectric loads (named in test_config.properties);
#  - the JNI stand-in stubs/speex/speex_jni.c is built into target/native/libspeex.so.
# Argument: the JDK home (for jni.h).
set -euo pipefail
cd "$(dirname "$0")/.."
jdk_home=${1:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
target=$PWD/target
unpacked=$target/aars/unpacked
rm -rf "$unpacked"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" \
    "$target/generated-sources/r" "$target/native"

res_args=()
unpack() { # unpack AAR into classes folder
    local aar=$1 into=$2 dir
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$into" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
}
for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
done
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.compat

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.aldevik.translator
EOF

gcc -shared -fPIC -O2 -I"$jdk_home/include" -I"$jdk_home/include/linux" \
    -Wl,-soname,libspeex-jni.so -o "$target/native/libspeex.so" stubs/speex/speex_jni.c -lspeex
