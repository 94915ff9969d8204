#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root, after
# maven-dependency-plugin copied the AARs to target/aar (main) and target/aar-test (test only).
#  1. unpack each AAR; its classes.jar (+ libs/*.jar) goes into target/classes
#     (target/test-classes for target/aar-test), which is on the compile and test class paths;
#  2. run aapt (v1, Debian package `aapt`) over src/main/res + every AAR's res/ to make R.java
#     for the app package, --extra-packages, and every AAR package, plus the resources APK
#     that Robolectric loads (target/robolectric/resources.ap_).
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian package android-framework-res (API 29)
EXTRA_PACKAGES=com.syritor.commonmy:com.syritor.typelist:com.umeng.mylibrary:com.calrizo:com.norvabex.sspsdk
for a in calrizo hwpps iqy jadyun ksad toutiao; do EXTRA_PACKAGES+=:cn.zalretro.adsuyi.adapter.$a; done  # more R classes sharing the app's resources (adapter.baidu keeps its own R.java)

command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

res=(-S src/main/res)                       # first -S wins on duplicates: app, then libraries
pkgs=$EXTRA_PACKAGES
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  case $aar in "$T"/aar-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  mkdir -p "$out"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  case $aar in "$T"/aar-test/*) continue ;; esac
  if [ -d "$d/res" ]; then
    # aapt v1 does not know two aapt2-era spellings used in AAR values files:
    #   <id name="x"/>  -> <item type="id" name="x"/>
    #   <attr format="..." name="android:x"/> (redefining a framework attr) -> <attr name="android:x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    # aapt v1 wants an id declared before a layout refers to it: @id/x -> @+id/x in library layouts
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  # every library whose code uses its own R class (non-empty R.txt) gets an R.java in its package
  if [ -s "$d/R.txt" ]; then
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done

# Framework attrs newer than API 29 that AARs reference (core 1.9: android:lStar, API 31).
# aapt -x builds a tiny "android" package (id 0x01) that pins them to their real public ids.
mkdir -p "$T/fwext/res/values" "$T/generated-sources/r" "$T/robolectric"
echo '<manifest package="android"/>' > "$T/fwext/AndroidManifest.xml"
cat > "$T/fwext/res/values/public.xml" <<'EOF'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
quiet() { grep -v -e 'ResourceType W' -e '^$' >&2 || true; }   # drop aapt's harmless table warnings
aapt package -f -x -M "$T/fwext/AndroidManifest.xml" -S "$T/fwext/res" -F "$T/fwext/fwext.apk" 2> >(quiet)

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -I "$T/fwext/fwext.apk" \
  --extra-packages "$pkgs" \
  -J "$T/generated-sources/r" \
  -F "$T/robolectric/resources.ap_" 2> >(quiet)
