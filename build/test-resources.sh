#!/usr/bin/env bash
# Test class path: the classes of the test-only AARs (androidx.test:monitor and its kin), and the
# file that tells Robolectric where the manifest and the resource APK are.
set -euo pipefail
target="$1"; base=$(pwd)
mkdir -p "$target/test-classes/com/android/tools"
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] && continue
  dir="$target/aar-test/$(basename "$aar" .aar)"
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cn.welnotor.android.lawyer
PROPS

# The backend stand-in's HTTPS certificate, made at build time for the host names in stubs/backend/hosts,
# and a trust store holding it that the test JVM uses.
dir="$target/backend"
if [ ! -f "$dir/trust.p12" ]; then
  mkdir -p "$dir"
  san=$(awk '!/^#/ && NF>=2 {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/backend/hosts)
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
    -ext "SAN=$san,ip:127.0.0.1" -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias backend -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias backend -file "$dir/server.cer" -keystore "$dir/trust.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi

# Empty native libraries for the app's System.loadLibrary calls (java.library.path=target/native).
[ -f build/native.sh ] && bash build/native.sh "$target"
true
