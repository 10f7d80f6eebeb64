#!/usr/bin/env python3
"""Build helper for the aapt/AAR part of the Maven build (called by scripts/build-res.sh and scripts/probe.sh).

  unpack  AAR_DIR OUT            unpack each AAR: classes.jar(+libs) -> OUT/x/<name>/jars, res rewritten for aapt v1
                                 -> OUT/res/<name>, AndroidManifest.xml, R.txt
  merge   APP_MANIFEST OUT_DIR OUT_FILE   merge the library manifests into the app's (for Robolectric)
  libr    SYMBOLS_R_TXT OUT_SRC_DIR X_DIR  write an R.java per library package with the app's ids
  copyr   APP_R_JAVA PACKAGE OUT_SRC_DIR    copy the app's R into another package (same ids)
"""
import os, re, sys, shutil, zipfile
import xml.etree.ElementTree as ET

ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
A = '{%s}' % ANDROID


def res_fix_values(text):
    # <id name="x"/> -> <item type="id" name="x"/>
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # drop format= on <attr name="android:...">
    text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    # android:lStar (API 31) -> app attr
    text = text.replace('"android:lStar"', '"lStar"').replace('?android:attr/lStar', '?attr/lStar')
    # <dimen>30%</dimen> -> fraction
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+%)\s*</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    # <macro name="m">@x/y</macro>: expand later (collected), drop here
    return text


def unpack(aar_dir, out):
    os.makedirs(out, exist_ok=True)
    xdir = os.path.join(out, 'x')
    resdir = os.path.join(out, 'res')
    names = sorted(f for f in os.listdir(aar_dir) if f.endswith('.aar'))
    for f in names:
        name = f[:-4]
        dst = os.path.join(xdir, name)
        if os.path.isdir(dst):
            continue
        tmp = dst + '.tmp'
        shutil.rmtree(tmp, ignore_errors=True)
        os.makedirs(os.path.join(tmp, 'jars'))
        macros = {}
        with zipfile.ZipFile(os.path.join(aar_dir, f)) as z:
            for e in z.namelist():
                if e == 'classes.jar':
                    open(os.path.join(tmp, 'jars', name + '.jar'), 'wb').write(z.read(e))
                elif e.startswith('libs/') and e.endswith('.jar'):
                    open(os.path.join(tmp, 'jars', name + '-' + os.path.basename(e)), 'wb').write(z.read(e))
                elif e in ('AndroidManifest.xml', 'R.txt'):
                    open(os.path.join(tmp, e), 'wb').write(z.read(e))
            # resources
            for e in z.namelist():
                if not e.startswith('res/') or e.endswith('/'):
                    continue
                parts = e.split('/')
                if len(parts) != 3:
                    continue
                folder = parts[1]
                m = re.search(r'-v(\d+)', folder)
                if m and int(m.group(1)) >= 30:
                    continue
                data = z.read(e)
                if e.endswith('.xml'):
                    text = data.decode('utf-8')
                    if folder.startswith('values'):
                        for mm in re.finditer(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>', text):
                            macros[mm.group(1)] = mm.group(2).strip()
                        text = re.sub(r'\s*<macro\s+name="[^"]+"\s*>[^<]*</macro>', '', text)
                        text = res_fix_values(text)
                    else:
                        text = text.replace('"@id/', '"@+id/')
                        text = text.replace('"android:lStar"', '"lStar"').replace('android:lStar=', 'lStar=')
                    data = text.encode('utf-8')
                p = os.path.join(tmp, 'res', folder, parts[2])
                os.makedirs(os.path.dirname(p), exist_ok=True)
                open(p, 'wb').write(data)
        if macros:
            for root, _, files in os.walk(os.path.join(tmp, 'res')):
                for fn in files:
                    if fn.endswith('.xml'):
                        p = os.path.join(root, fn)
                        t = open(p, encoding='utf-8').read()
                        t2 = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda mm: macros.get(mm.group(1), mm.group(0)), t)
                        if t2 != t:
                            open(p, 'w', encoding='utf-8').write(t2)
        os.rename(tmp, dst)
    # list of res dirs (in dependency order given by file name order; app res goes first on the aapt line)
    with open(os.path.join(out, 'resdirs.txt'), 'w') as fo:
        for f in names:
            r = os.path.join(xdir, f[:-4], 'res')
            if os.path.isdir(r):
                fo.write(r + '\n')


def lib_package(manifest):
    try:
        return ET.parse(manifest).getroot().get('package')
    except Exception:
        return None


def parse_rtxt(path):
    """R.txt lines: '<jtype> <rtype> <name> <value>'"""
    out = {}
    order = []
    for line in open(path, encoding='utf-8'):
        line = line.rstrip('\n')
        if not line.strip():
            continue
        parts = line.split(' ', 3)
        if len(parts) < 4:
            continue
        jt, rt, name, val = parts
        out[(rt, name)] = (jt, val)
        order.append((rt, name))
    return out, order


def libr(symbols, out_src, xdir):
    app, _ = parse_rtxt(symbols)
    done = set()
    for name in sorted(os.listdir(xdir)):
        d = os.path.join(xdir, name)
        rtxt = os.path.join(d, 'R.txt')
        man = os.path.join(d, 'AndroidManifest.xml')
        if not (os.path.isfile(rtxt) and os.path.isfile(man)):
            continue
        pkg = lib_package(man)
        if not pkg or pkg in done:
            continue
        lib, order = parse_rtxt(rtxt)
        if not order:
            continue
        done.add(pkg)
        bytype = {}
        for key in order:
            if key in app:
                bytype.setdefault(key[0], []).append((key[1],) + app[key])
        write_r(out_src, pkg, bytype, final=False)


def write_r(out_src, pkg, bytype, final):
    fin = ' final' if final else ''
    lines = ['/* Generated by scripts/aar_tool.py from aapt\'s symbols. Do not edit. */',
             'package %s;' % pkg, '', 'public final class R {']
    for rt in sorted(bytype):
        lines.append('  public static final class %s {' % rt)
        seen = set()
        for name, jt, val in bytype[rt]:
            if name in seen:
                continue
            seen.add(name)
            if jt == 'int[]':
                lines.append('    public static%s int[] %s = %s;' % (fin, name, val))
            else:
                lines.append('    public static%s int %s = %s;' % (fin, name, val))
        lines.append('  }')
    lines.append('}')
    d = os.path.join(out_src, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def copyr(app_r_java, pkg, out_src):
    t = open(app_r_java, encoding='utf-8').read()
    t = re.sub(r'^package [\w.]+;', 'package %s;' % pkg, t, count=1, flags=re.M)
    d = os.path.join(out_src, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write(t)


def merge(app_manifest, xdir, out_file):
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', TOOLS)
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app_pkg = root.get('package')
    app_el = root.find('application')
    if app_el is None:
        app_el = ET.SubElement(root, 'application')

    def key(el):
        n = el.get(A + 'name')
        if n and n.startswith('.'):
            n = app_pkg + n
        return (el.tag, n)

    NODE = '{%s}node' % TOOLS
    # tools:node="remove" in the app's manifest drops that entry (component, or meta-data inside one) from the libraries'
    removed = set()
    for e in list(app_el):
        if e.get(NODE) == 'remove':
            removed.add(key(e)); app_el.remove(e)
            continue
        for c in list(e):
            if c.get(NODE) == 'remove':
                removed.add((key(e), key(c))); e.remove(c)
    have_perm = {key(e) for e in root if e.tag in ('uses-permission', 'permission', 'uses-feature')}
    comps = {key(e): e for e in app_el}
    for name in sorted(os.listdir(xdir)):
        man = os.path.join(xdir, name, 'AndroidManifest.xml')
        if not os.path.isfile(man):
            continue
        try:
            lt = ET.parse(man).getroot()
        except Exception:
            continue
        lpkg = lt.get('package')
        for e in list(lt):
            if e.tag in ('uses-permission', 'permission') and key(e) not in have_perm:
                have_perm.add(key(e))
                root.insert(0, clean(e, app_pkg, lpkg))
        la = lt.find('application')
        if la is None:
            continue
        for e in list(la):
            e = clean(e, app_pkg, lpkg)
            k = key(e)
            n = e.get(A + 'name')
            if n and n.startswith('.') and lpkg:
                e.set(A + 'name', lpkg + n)
                k = (e.tag, lpkg + n)
            if k in removed:
                continue
            for c in list(e):
                if (k, key(c)) in removed:
                    e.remove(c)
            if k in comps:
                tgt = comps[k]
                tkeys = {key(c) for c in tgt}
                for c in e:
                    if key(c) not in tkeys:
                        tgt.append(c)
            else:
                comps[k] = e
                app_el.append(e)
    clean(root, app_pkg, None)
    s = ET.tostring(root, encoding='unicode')
    s = s.replace('${applicationId}', app_pkg)
    open(out_file, 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n' + s)


def clean(e, app_pkg, lpkg):
    for k in list(e.attrib):
        if k.startswith('{%s}' % TOOLS):
            del e.attrib[k]
        else:
            e.set(k, e.get(k).replace('${applicationId}', app_pkg))
    for c in list(e):
        clean(c, app_pkg, lpkg)
    return e


if __name__ == '__main__':
    cmd = sys.argv[1]
    if cmd == 'unpack':
        unpack(sys.argv[2], sys.argv[3])
    elif cmd == 'merge':
        merge(sys.argv[2], sys.argv[3], sys.argv[4])
    elif cmd == 'libr':
        libr(sys.argv[2], sys.argv[3], sys.argv[4])
    elif cmd == 'copyr':
        copyr(sys.argv[2], sys.argv[3], sys.argv[4])
    else:
        sys.exit('unknown command ' + cmd)
