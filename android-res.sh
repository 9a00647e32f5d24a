#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin listed, puts their
# classes on the class path, and packages the app's resources with theirs through Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aars $t/generated-sources/r
mkdir -p $t/aars $t/classes $t/test-classes $t/generated-sources/r
app=$(tr ':' '\n' < $t/app-aars.txt)
res=() pkgs=()
for aar in $(tr ':' '\n' < $t/test-aars.txt); do
    d=$t/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    out=$t/test-classes
    if grep -qxF "$aar" <<< "$app"; then
        out=$t/classes
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            # aapt v1 rewrites: ids as items, no format on android: attrs, forward @id references
            find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
                's/<id name=/<item type="id" name=/g; s/\s+format="[^"]*"// if /<attr[^>]*name="android:/' {} +
            find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
            res+=(-S "$d/res")
            pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")
            # androidx.viewpager's R is checked in
            [ "$pkg" = androidx.viewpager ] || pkgs+=("$pkg")
        fi
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$out"
    done
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -A src/main/assets --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -J $t/generated-sources/r -F $t/app.ap_
# The checked-in R.java is the app's R
rm -f $t/generated-sources/r/org/evteria/coloradonm/R.java
