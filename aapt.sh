# Unpacks the AARs into target/classes and links their res and ours by aapt into R classes and target/res.apk.
set -e
mvn -q dependency:build-classpath -DincludeTypes=aar -Dmdep.outputFile=target/aar.txt
mkdir -p target/r target/classes
res= pkgs=
for f in $(tr : ' ' < target/aar.txt); do
  d=target/aar/$(basename "$f")
  mkdir -p "$d" && (cd "$d" && jar xf "$f") && (cd target/classes && jar xf "../../$d/classes.jar")
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -J target/r -F target/res.apk -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk
