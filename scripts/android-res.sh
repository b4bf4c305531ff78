#!/usr/bin/env bash
# Android resource/AAR step for a Maven build (run by exec-maven-plugin in generate-sources).
# 1. unpack every AAR copied by maven-dependency-plugin (target/aar-files, target/aar-files-test)
# 2. extract classes.jar (+ libs/*.jar) into target/classes (main AARs) / target/test-classes (test AARs)
# 3. run Debian's aapt (aapt 1) over app res + every AAR res -> R.java for app + each library package,
#    and the compiled resource apk used by Robolectric (binary resources mode)
# 4. write com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=${1:-$(pwd)}
APP_PKG=${2:?app package}
NO_R_PKGS=${3:-}              # colon-separated library packages whose R class is kept by hand (e.g. androidx.cardview)
T=$BASE/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

xzip() { # xzip archive destdir [patterns...]
  local a=$1 d=$2; shift 2; mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -qo "$a" "$@" -d "$d" || [ $? -eq 11 ]; else (cd "$d" && jar xf "$a" "$@"); fi
}

unpack() { # unpack <aar-files dir> <aars dir> <classes dir> [skip-if-in dir]
  local src=$1 dst=$2 cls=$3 skip=${4:-}
  [ -d "$src" ] || return 0
  rm -rf "$dst"; mkdir -p "$dst" "$cls"
  for aar in "$src"/*.aar; do
    local n; n=$(basename "$aar" .aar)
    [ -n "$skip" ] && [ -f "$skip/$n.aar" ] && continue   # test scope: only the test-only AARs
    xzip "$aar" "$dst/$n"
    for j in "$dst/$n/classes.jar" "$dst/$n"/libs/*.jar; do
      [ -f "$j" ] || continue
      # test AARs (androidx.test:monitor 1.8.0) carry Kotlin 1.9 .kotlin_module files that kotlinc 1.7 can't parse
      if [ -n "$skip" ]; then xzip "$j" "$cls" -x 'META-INF/MANIFEST.MF' 'META-INF/*.kotlin_module' 2>/dev/null
      else xzip "$j" "$cls" -x 'META-INF/MANIFEST.MF' 2>/dev/null; fi
    done
  done
}
# kapt (Glide's GlideApp) sees only the Glide module and its parts
rm -rf "$T/kapt-src"; mkdir -p "$T/kapt-src"
COMMONS=$BASE/src/main/java/${APP_PKG//.//}/utils/commons
for f in "$COMMONS"/SvgOrImage*.kt $(grep -l '@GlideModule' "$COMMONS"/*.kt 2>/dev/null); do cp "$f" "$T/kapt-src/"; done

unpack "$T/aar-files"      "$T/aars"      "$T/classes"
unpack "$T/aar-files-test" "$T/aars-test" "$T/test-classes" "$T/aar-files"
ln -sfn classes "$T/aar-classes"

# aapt 1 can't read some aapt2-era syntax found in AAR values: rewrite it in the unpacked copies.
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> (format on a framework attr) -> <attr name="android:alpha"/>
sanitize() {
  find "$@" -path '*/res/values*' -name '*.xml' -print0 2>/dev/null | xargs -0r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
}
sanitize "$T/aars"

# library res dirs and packages
RES_ARGS=(); PKGS=()
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  RES_ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case ":$NO_R_PKGS:$APP_PKG:" in *":$p:"*) continue;; esac
  [[ " ${PKGS[*]-} " == *" $p "* ]] || PKGS+=("$p")
done
EXTRA=$(IFS=:; echo "${PKGS[*]-}")

GEN=$T/generated-sources/r; OUT=$T/android
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT"
# aapt 1 rejects res/navigation ("invalid resource directory name"): stage the app res with
# navigation/*.xml moved to xml/ and @navigation/ refs rewritten; R.navigation is added back below.
APP_RES=$OUT/res; cp -r "$BASE/src/main/res" "$APP_RES"
NAV_FILES=()
if [ -d "$APP_RES/navigation" ]; then
  mkdir -p "$APP_RES/xml"
  for f in "$APP_RES"/navigation/*.xml; do NAV_FILES+=("$(basename "$f" .xml)"); mv "$f" "$APP_RES/xml/"; done
  rmdir "$APP_RES/navigation"
fi
sanitize "$APP_RES"
# Hand-kept R classes (packages in NO_R_PKGS, e.g. src/main/java/androidx/cardview/R.java) hold fixed ids:
# pin those ids (type ids included) with <public> entries so the resource table matches them.
for p in ${NO_R_PKGS//:/ }; do
  RK="$BASE/src/main/java/${p//.//}/R.java"; [ -f "$RK" ] || continue
  perl -ne '
    if (/class\s+(\w+)\s*\{/) { $t = $1; next }
    next if $t eq "styleable";
    next if $t eq "attr";   # aapt 1 aborts ("First type is not attr!") unless attr is type 0x01: attr ids cannot be pinned
    if (/int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/) {
      my ($n, $v) = ($1, $2); $v = hex($v) if $v =~ /^0x/i;
      $n =~ s/_/./g if $t eq "style";          # R field Base_CardView = style Base.CardView
      printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $t, $n, $v;
    }' "$RK"
done > "$OUT/public.frag"
if [ -s "$OUT/public.frag" ]; then
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat "$OUT/public.frag"; echo '</resources>'; } > "$APP_RES/values/zz_pinned_public.xml"
fi
{ grep -rlZ '@navigation/' "$APP_RES" || true; } | xargs -0r sed -i 's#@navigation/#@xml/#g'
# aapt 1 rejects a reference @id/x that comes before the @+id/x that declares it (aapt2 allows it):
# declare every id named anywhere in app or library XML in one extra values file (lowest priority).
IDS=$OUT/res-ids/values; mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$APP_RES" "$T"/aars/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u |
    sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/ids.xml"
RES_ARGS+=(-S "$OUT/res-ids")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$APP_RES" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_"
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
if [ ${#NAV_FILES[@]} -gt 0 ]; then   # R.navigation.X = R.xml.X in the app's R
  RJ="$GEN/${APP_PKG//.//}/R.java"
  { echo "    public static final class navigation {"
    for n in "${NAV_FILES[@]}"; do echo "        public static final int $n = R.xml.$n;"; done
    echo "    }"; } > "$OUT/nav.txt"
  sed -i '$d' "$RJ"; cat "$OUT/nav.txt" >> "$RJ"; echo "}" >> "$RJ"
fi

TR=$T/generated-test-resources/com/android/tools; mkdir -p "$TR"
cat > "$TR/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(echo "${RES_ARGS[@]}" | grep -o -- '-S' | wc -l) library res dirs, R for $APP_PKG${EXTRA:+:$EXTRA}"
