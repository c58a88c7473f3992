#!/usr/bin/env python3
"""Android build steps Maven has no plugin for.

  android.py unpack LIBS_TARGET
      Unzips each AAR in LIBS_TARGET/aars: its classes (classes.jar, libs/*.jar) into
      LIBS_TARGET/classes, everything else into LIBS_TARGET/aar/NAME.
  android.py res APP_DIR LIBS_TARGET APP_TARGET
      Runs Debian's aapt (v1, against its API 29 framework-res) over the app's res and every AAR's
      res, writes the app's R, one R class a library package with the app's ids, the resource APK,
      and the test_config.properties that Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(target):
    aars, classes, out = (os.path.join(target, d) for d in ('aars', 'classes', 'aar'))
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        dest = os.path.join(out, name[:-4])
        stamp = os.path.join(dest, '.done')
        if os.path.exists(stamp):
            continue
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, 'classes.jar')]
        libs = os.path.join(dest, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [m for m in z.namelist()
                                          if not m.startswith('META-INF/') or m.endswith('.kotlin_module')])
        open(stamp, 'w').close()


def too_new(folder):
    m = re.search(r'-v(\d+)$', folder)
    return m is not None and int(m.group(1)) > 29


def fix_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)


def copy_res(src, dest, macros):
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        if not os.listdir(os.path.join(src, folder)):
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            if not f.endswith('.xml'):
                shutil.copy(path, os.path.join(dest, folder, f))
                continue
            text = open(path, encoding='utf-8').read()
            if folder.startswith('values'):
                text = fix_values(text, macros)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            open(os.path.join(dest, folder, f), 'w', encoding='utf-8').write(text)


def read_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { a, b }'."""
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, names, symbols, gen):
    types = {}
    for kind, rtype, name in names:
        types.setdefault(rtype, []).append((kind, name))
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(types):
        lines.append('  public static final class %s {' % rtype)
        for kind, name in types[rtype]:
            value = symbols.get((rtype, name), (kind, '{ }' if kind == 'int[]' else '0'))[1]
            lines.append('    public static final %s %s = %s;' % (kind, name, value))
        lines.append('  }')
    lines.append('}')
    out = os.path.join(gen, *package.split('.'))
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def res(app, libs_target, target):
    aar_root = os.path.join(libs_target, 'aar')
    libs = [os.path.join(aar_root, d) for d in sorted(os.listdir(aar_root))]
    macros = {}
    for lib in libs:
        values = os.path.join(lib, 'res', 'values', 'values.xml')
        if os.path.exists(values):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(values, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2)
    fixed = os.path.join(target, 'aar-res')
    shutil.rmtree(fixed, ignore_errors=True)
    res_dirs = [os.path.join(app, 'src', 'main', 'res')]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            dest = os.path.join(fixed, os.path.basename(lib))
            copy_res(os.path.join(lib, 'res'), dest, macros)
            if os.path.isdir(dest):
                res_dirs.append(dest)
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(app, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', manifest,
           '-I', FRAMEWORK, '-J', gen, '-F', apk, '--output-text-symbols', target]
    for d in res_dirs:
        cmd += ['-S', d]
    subprocess.run(cmd, check=True)
    symbols = read_symbols(os.path.join(target, 'R.txt'))
    app_package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    for lib in libs:
        rtxt = os.path.join(lib, 'R.txt')
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        package = re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml'), encoding='utf-8').read()).group(1)
        if package == app_package:
            continue
        names = [(k, t, n) for (t, n), (k, _) in read_symbols(rtxt).items()]
        write_r(package, names, symbols, gen)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (os.path.abspath(manifest), os.path.abspath(apk), app_package))


if __name__ == '__main__':
    if sys.argv[1] == 'unpack':
        unpack(sys.argv[2])
    else:
        res(sys.argv[2], sys.argv[3], sys.argv[4])
