#!/usr/bin/env bash
# Android build step run by Maven at generate-sources (see pom.xml):
#   1. copies the app's sources, less the pom's exclude list, to target/app-src;
#   2. unzips every AAR: classes onto the class path, res and manifest kept for aapt;
#   3. rewrites copies of the res where Debian's aapt (v1) reads them differently from aapt2;
#   4. merges the manifests, runs aapt (R.java and resources.ap_ for Robolectric);
#   5. writes one R class per library package, each extending the app's R.
set -euo pipefail
base=$1; target=$2; pkg=$3
excludes=${4:-}
fw=/usr/share/android-framework-res/framework-res.apk

# 1. app sources
rm -rf "$target/app-src"; mkdir -p "$target/app-src"
cp -r "$base/src/main/java/." "$target/app-src/"
for f in $excludes; do rm -f "$target/app-src/${pkg//.//}/$f"; done

# 2. AARs
x=$target/aars/x
rm -rf "$x"; mkdir -p "$x/main" "$x/test" "$target/classes" "$target/test-classes" "$target/android/assets"
unpack() { # kind classes-dir
    for aar in "$target/aars/$1"/*.aar; do
        [ -e "$aar" ] || continue
        d=$x/$1/$(basename "$aar" .aar)
        mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -e "$j" ] && unzip -q -o "$j" -d "$2"
        done
        rm -f "$2/META-INF/MANIFEST.MF" "$2/module-info.class"
        [ -d "$d/assets" ] && cp -r "$d/assets/." "$target/android/assets/"
    done
    return 0
}
unpack main "$target/classes"
unpack test "$target/test-classes"
# Some AARs ship Java 7 class files without stack-map frames (Android's tools don't need them, the
# JVM does): mark those as Java 6, which the JVM verifies without frames.
python3 - "$target/classes" <<'PY'
import pathlib, sys
for f in pathlib.Path(sys.argv[1]).rglob('*.class'):
    b = f.read_bytes()
    if b[6:8] != b'\x00\x33' or b'StackMapTable' in b:
        continue
    f.write_bytes(b[:6] + b'\x00\x32' + b[8:])
PY

# 3. res copies that aapt v1 accepts
mkdir -p "$x/app"
rm -rf "$x/app/res"; [ -d "$base/src/main/res" ] && cp -r "$base/src/main/res" "$x/app/res" || mkdir -p "$x/app/res"
resdirs=("$x/app/res")
for d in "$x"/main/*/; do [ -d "$d/res" ] && resdirs+=("${d%/}/res"); done
for r in "${resdirs[@]}"; do
    find "$r" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[a-z|]*" name="(android:[A-Za-z]*)"[[:space:]]*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[A-Za-z]*)" format="[a-z|]*"[[:space:]]*/>#<attr name="\1"/>#g'
    find "$r" -name '*.xml' \( -path '*layout*' -o -path '*menu*' -o -path '*/xml*' \) -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
done

# 4. manifest and aapt
python3 "$base/tools/merge-manifest.py" "$base/src/main/AndroidManifest.xml" "$pkg" "$target/android/AndroidManifest.xml" "$x"/main/*/AndroidManifest.xml
mkdir -p "$target/generated-sources/r"
sargs=(); for r in "${resdirs[@]}"; do sargs+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$target/android/AndroidManifest.xml" -I "$fw" "${sargs[@]}" \
    -A "$target/android/assets" -J "$target/generated-sources/r" -F "$target/android/resources.ap_"

# 5. library R classes
rjava=$target/generated-sources/r/${pkg//.//}/R.java
sed -i -E 's/public static final class /public static class /' "$rjava"
classes=$(grep -oE 'public static class [a-z]+' "$rjava" | awk '{print $4}')
for m in "$x"/main/*/AndroidManifest.xml; do
    lp=$(grep -oE 'package="[^"]+"' "$m" | head -1 | cut -d'"' -f2)
    [ -n "$lp" ] && [ "$lp" != "$pkg" ] || continue
    f=$target/generated-sources/r/${lp//.//}/R.java
    [ -e "$f" ] && continue
    mkdir -p "$(dirname "$f")"
    { echo "package $lp;"; echo "public final class R {"
      for c in $classes; do echo "    public static final class $c extends $pkg.R.$c {}"; done
      echo "}"; } > "$f"
done
