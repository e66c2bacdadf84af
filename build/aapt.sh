#!/bin/bash
# Compiles the manifest, src/main/res, the AARs' res and src/main/assets with Debian's aapt into
# target/resources.ap_, for Robolectric. Run by Maven in generate-sources, after the AARs are
# copied to target/aars. The hand-written R classes stay the compiled ones: values/public.xml,
# made here from them, pins each resource that exists to the id written there.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
HAND_R="src/main/java/hosy/learnSwedish/R.java src/main/java/androidx/lifecycle/runtime/R.java"

rm -rf $T/aar $T/app-res $T/aapt-r $T/generated-sources/r
mkdir -p $T/aar $T/aapt-r $T/generated-sources/r $T/classes
res_args=()
packages=()
for aar in $T/aars/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    # The AARs' classes go to the output folder, where javac and the tests find them.
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    has_res=no
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        has_res=yes
        # aapt1 rejects <id name="x"/>.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ $has_res = yes ] || [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# The hand-written R's entries, one "type name id" a line.
awk 'match($0, /class [A-Za-z]+/) { name = substr($0, RSTART + 6, RLENGTH - 6); if (name != "R") type = name }
     / int [A-Za-z_0-9]+ *= *0x/ { gsub(/[=;]/, " "); print type, $5, $6 }' $HAND_R > $T/hand-r.txt

# The app's resources, with values/public.xml and values/ids.xml made from the hand-written R.
cp -r src/main/res $T/app-res
python3 - $T/app-res $T/hand-r.txt <<'EOF'
import re, sys, glob
res = sys.argv[1]
entries = [line.split() for line in open(sys.argv[2])]
values = ''.join(open(f, encoding='utf-8').read() for f in glob.glob(res + '/values*/*.xml'))
def exists(t, name):
    if t == 'id':
        return True
    if glob.glob('%s/%s*/%s.*' % (res, t, name)):
        return True
    if t == 'style':
        return re.search(r'<style name="%s"' % name.replace('_', '[._]'), values) is not None
    return re.search(r'<(%s|item type="%s")[^>]* name="%s"' % (t if t != 'array' else '[a-z-]*array', t, name), values) is not None
ids = [n for t, n, v in entries if t == 'id']
with open(res + '/values/ids.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines('    <item type="id" name="%s"/>\n' % n for n in ids)
    f.write('</resources>\n')
with open(res + '/values/public.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n, v in entries:
        if exists(t, n):
            f.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, v))
    f.write('</resources>\n')
EOF

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/app-res "${res_args[@]}" \
    -A src/main/assets -I $FRAMEWORK -F $T/resources.ap_ -J $T/aapt-r --output-text-symbols $T \
    --extra-packages "$extra"

# aapt's R for the libraries is compiled; the two hand-written R classes replace aapt's.
cp -r $T/aapt-r/. $T/generated-sources/r/
rm -f $T/generated-sources/r/hosy/learnSwedish/R.java $T/generated-sources/r/androidx/lifecycle/runtime/R.java

# Each hand-written id that aapt defines must equal aapt's value.
python3 - $T/R.txt $T/hand-r.txt <<'EOF'
import sys
aapt = {}
for line in open(sys.argv[1]):
    p = line.split()
    if len(p) == 4 and p[0] == 'int':
        aapt[(p[1], p[2])] = int(p[3], 16)
bad = ['%s.%s' % (t, n) for t, n, v in (line.split() for line in open(sys.argv[2]))
       if (t, n) in aapt and aapt[(t, n)] != int(v, 16)]
if bad:
    sys.exit('R ids differ from aapt: ' + ', '.join(bad))
EOF

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=hosy.learnSwedish
EOF
