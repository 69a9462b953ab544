#!/usr/bin/env python3
"""Android resources for the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}: their classes.jar and
   libs/*.jar go to target/classes (test-only AARs to target/test-classes), their res/ goes to aapt.
   Support-library classes that an AAR built before AndroidX calls are renamed to their AndroidX classes
   in its class files, as the Gradle build's jetifier does.
2. Pins the ids of the R classes that the first commit holds (res/values/public.xml, generated).
3. Links src/main/res and the AARs' res/ with Debian's aapt against framework-res.apk into
   target/resources.ap_ (Robolectric reads it) and com.taldabex.community.R.
4. Writes an R class for every other package whose code uses R (the sources' own packages and the AARs'):
   each nested type extends the app's one, so all share one table and one set of constants.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
app_pkg = 'com.taldabex.community'
framework = '/usr/share/android-framework-res/framework-res.apk'
src = os.path.join(target, 'included-src')
java_src = os.path.join(base, 'src', 'main', 'java')
out_java = os.path.join(target, 'generated-sources', 'r')
xdir = os.path.join(target, 'aar-x')
# the support-library classes that the AARs call and that AndroidX holds here (ARouter opens pages by them)
SUPPORT = re.compile(rb'android/support/v4/app/(Fragment|ActivityCompat|ActivityOptionsCompat)(?![\w/])')
ANDROIDX = {b'Fragment': b'androidx/fragment/app/', b'ActivityCompat': b'androidx/core/app/',
            b'ActivityOptionsCompat': b'androidx/core/app/'}
CONSTANT_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4,
                  19: 2, 20: 2}


def jetify(data):
    """The class file with the support-library names in its constant pool's strings renamed."""
    out, i, n = bytearray(data[:10]), 10, 1
    while n < int.from_bytes(data[8:10], 'big'):
        tag = data[i]
        if tag == 1:  # Utf8: names, descriptors, signatures
            end = i + 3 + int.from_bytes(data[i + 1:i + 3], 'big')
            text = SUPPORT.sub(lambda m: ANDROIDX[m.group(1)] + m.group(1), data[i + 3:end])
            out += b'\x01' + len(text).to_bytes(2, 'big') + text
            i = end
        else:
            out += data[i:i + 1 + CONSTANT_SIZES[tag]]
            i += 1 + CONSTANT_SIZES[tag]
            n += tag in (5, 6)  # a long or a double takes two entries
        n += 1
    return bytes(out + data[i:])


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(xdir, name)
    stamp = os.path.join(d, '.unpacked')
    if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar)):
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir)
                    for entry in z.namelist():
                        data = z.read(entry) if entry.endswith('.class') else b''
                        if SUPPORT.search(data):
                            with open(os.path.join(classes_dir, entry), 'wb') as f:
                                f.write(jetify(data))
        open(stamp, 'w').close()
    return d


def aar_package(d):
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1) if m else None


def has_symbols(d):
    rtxt = os.path.join(d, 'R.txt')
    return os.path.exists(rtxt) and os.path.getsize(rtxt) > 0


main_aars = sorted(glob.glob(os.path.join(target, 'aar', 'main', '*.aar')))
main_names = {os.path.basename(a) for a in main_aars}
test_aars = [a for a in sorted(glob.glob(os.path.join(target, 'aar', 'test', '*.aar')))
             if os.path.basename(a) not in main_names]
os.makedirs(os.path.join(target, 'classes'), exist_ok=True)
os.makedirs(os.path.join(target, 'test-classes'), exist_ok=True)
aar_dirs = [unpack(a, os.path.join(target, 'classes')) for a in main_aars]
test_dirs = [unpack(a, os.path.join(target, 'test-classes')) for a in test_aars]

# ---- the first commit's R classes keep their ids ----
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'bool': 'bool', 'integer': 'integer', 'array': 'array', 'string-array': 'array',
              'integer-array': 'array', 'plurals': 'plurals', 'fraction': 'fraction'}
res_dirs = [os.path.join(base, 'src', 'main', 'res')] + [os.path.join(d, 'res') for d in aar_dirs]
res_dirs = [r for r in res_dirs if os.path.isdir(r)]
defined = {}  # the project's own resources: only these are pinned
for r in res_dirs[:1]:
    for sub in glob.glob(os.path.join(r, '*')):
        folder = os.path.basename(sub).split('-')[0]
        for f in glob.glob(os.path.join(sub, '*')):
            name = os.path.basename(f).split('.')[0]
            if folder != 'values':
                defined[(folder, name)] = name
            if not f.endswith('.xml'):
                continue
            text = open(f, encoding='utf-8', errors='ignore').read()
            defined.update({('id', i): i for i in re.findall(r'@\+id/(\w+)', text)})
            if folder == 'values':
                for tag, attrs in re.findall(r'<([\w-]+)\b([^>]*\bname="[^"]+"[^>]*)>', text):
                    n = re.search(r'\bname="([^"]+)"', attrs).group(1)
                    t = re.search(r'\btype="([^"]+)"', attrs)
                    rtype = t.group(1) if tag == 'item' and t else VALUE_TAGS.get(tag)
                    if rtype:
                        defined[(rtype, n.replace('.', '_'))] = n


# aapt 1 puts attr first (0x7f01), so attr and anim ids cannot be kept; R classes that no code reads
# (com.taldabex.common.fragment, com.taldabex.common.share) come from another table and are not pinned.
pinned, own_r = {}, set()
for path in glob.glob(os.path.join(java_src, '**', 'R.java'), recursive=True):
    text = open(path, encoding='utf-8').read()
    pkg = re.search(r'^package\s+([\w.]+)', text, re.M).group(1)
    own_r.add(pkg)
    if not [f for f in os.listdir(os.path.dirname(path)) if f != 'R.java']:
        continue
    rtype = None
    for line in text.splitlines():
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            rtype = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and rtype not in ('styleable', 'attr', 'anim'):
            value = int(m.group(2), 0)
            old = pinned.setdefault((rtype, m.group(1)), value)
            if old != value:
                print('android-res: %s/%s has two ids: %#x and %#x' % (rtype, m.group(1), old, value))

public_dir = os.path.join(target, 'public-res', 'values')
os.makedirs(public_dir, exist_ok=True)
with open(os.path.join(public_dir, 'public.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (rtype, name), value in sorted(pinned.items()):
        if (rtype, name) in defined:
            if rtype == 'id':  # aapt 1 pins only ids that values declare; a layout's @+id is not enough
                f.write('    <item type="id" name="%s" />\n' % defined[(rtype, name)])
            f.write('    <public type="%s" name="%s" id="%#010x" />\n' % (rtype, defined[(rtype, name)], value))
    f.write('</resources>\n')

# ---- aapt ----
shutil.rmtree(out_java, ignore_errors=True)
os.makedirs(out_java)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), '-I', framework,
       '-S', os.path.dirname(public_dir)]
for r in res_dirs:
    cmd += ['-S', r]
cmd += ['-J', out_java, '-F', os.path.join(target, 'resources.ap_')]
assets = os.path.join(base, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
if subprocess.call(cmd) != 0:
    sys.exit('android-res: aapt failed')

app_r = os.path.join(out_java, *app_pkg.split('.'), 'R.java')
text = open(app_r, encoding='utf-8').read()
text = re.sub(r'public static final class (\w+) \{', r'public static class \1 {', text)
open(app_r, 'w', encoding='utf-8').write(text)
types = re.findall(r'public static class (\w+) \{', text)

# ---- R for the other packages ----
packages = {aar_package(d) for d in aar_dirs + test_dirs if has_symbols(d)}
for root in (src, os.path.join(base, 'stubs')):
    for path in glob.glob(os.path.join(root, '**', '*.*'), recursive=True):
        if not path.endswith(('.java', '.kt')):
            continue
        code = open(path, encoding='utf-8', errors='ignore').read()
        packages.update(re.findall(r'^import\s+([\w.]+)\.R\s*;?\s*$', code, re.M))
        m = re.search(r'^package\s+([\w.]+)', code, re.M)
        if m and re.search(r'(?<![\w.])R\.\w+\.\w+', code) and not re.search(r'^import\s+[\w.]+\.R\s*;?\s*$', code, re.M):
            packages.add(m.group(1))
packages -= own_r | {app_pkg, 'android', None}
for pkg in sorted(packages):
    d = os.path.join(out_java, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for t in types:
            f.write('    public static final class %s extends %s.R.%s {}\n' % (t, app_pkg, t))
        f.write('}\n')
