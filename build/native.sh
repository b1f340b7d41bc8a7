#!/usr/bin/env bash
# Empty native libraries for the app's System.loadLibrary calls
# (CustomApplication.initQuPai loads the Aliyun short video SDK's three libraries). The SDK itself
# is a stand-in in stubs/, so nothing native is called: each library only has to load.
# Usage: build/native.sh TARGET_DIR  ->  TARGET_DIR/native/lib<name>.so (java.library.path in tests)
set -euo pipefail
target="$1"
names=(live-openh264 QuCore-ThirdParty QuCore)
mkdir -p "$target/native"
src=$(mktemp --suffix=.c)
trap 'rm -f "$src"' EXIT
echo '/* empty: stands in for a native library of an SDK that is not served */' > "$src"
for name in "${names[@]}"; do
  gcc -shared -fPIC -o "$target/native/lib$name.so" "$src"
done
