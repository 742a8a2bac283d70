"""Merges the app's AndroidManifest.xml with the manifests of its AARs, as Gradle's merger would
for what Robolectric reads: permissions and <application> children are added, ${applicationId}
is filled in, components of the same name are merged into one, tools:node="remove" is honoured.
Usage: merge-manifest.py app-manifest package output lib-manifest..."""
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
T = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', T[1:-1])


def load(path, pkg):
    text = open(path, encoding='utf-8').read().replace('${applicationId}', pkg)
    return ET.fromstring(text)


def key(e):
    return (e.tag, e.get(A + 'name'))


def main():
    app_path, pkg, out = sys.argv[1:4]
    root = load(app_path, pkg)
    app = root.find('application')
    top = {key(e): e for e in root if e.tag != 'application'}
    comps = {key(e): e for e in app}
    removed = {k for k, e in list(top.items()) + list(comps.items()) if e.get(T + 'node') == 'remove'}
    for lib in sys.argv[4:]:
        lroot = load(lib, pkg)
        lpkg = lroot.get('package')
        for e in lroot:
            if e.tag in ('uses-permission', 'permission') and key(e) not in top and key(e) not in removed:
                top[key(e)] = e
                root.insert(0, e)
        lapp = lroot.find('application')
        if lapp is None:
            continue
        for e in lapp:
            name = e.get(A + 'name')
            if name and name.startswith('.'):
                e.set(A + 'name', lpkg + name)
            k = key(e)
            if k in removed:
                continue
            if k in comps:
                have = {key(c) for c in comps[k]}
                for c in e:
                    if key(c) not in have and key(c) not in removed:
                        comps[k].append(c)
            else:
                comps[k] = e
                app.append(e)
    for parent in (root, app):
        for e in list(parent):
            if e.get(T + 'node') == 'remove':
                parent.remove(e)
        for e in parent.iter():
            for c in list(e):
                if c.get(T + 'node') == 'remove':
                    e.remove(c)
    ET.ElementTree(root).write(out, encoding='utf-8', xml_declaration=True)


main()
