#!/usr/bin/env python3
"""Build step run by Maven before compiling: puts the AARs' classes on the classpath and makes R.

Maven lists the dependencies in target/deps-main.txt and target/deps-test.txt. Each AAR is unpacked
under target/aars; its classes go to target/classes (or target/test-classes for test-only AARs),
its res folder is rewritten where Debian's aapt (v1) cannot read aapt2-era XML, and one aapt run
over the app's and the libraries' resources writes every R.java and the resource apk that
Robolectric loads through com/android/tools/test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def read_paths(path):
    with open(path) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack_classes(aar, out_dir, classes_dir):
    with zipfile.ZipFile(aar) as z:
        z.extractall(out_dir)
    for jar in [os.path.join(out_dir, "classes.jar")] + glob.glob(os.path.join(out_dir, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as j:
                for name in j.namelist():
                    if name.endswith(".class") and not name.startswith("META-INF/"):
                        j.extract(name, classes_dir)


def rewrite_res(src, dst):
    """Copies a library's res folder in a form aapt v1 accepts; returns the ids its layouts use."""
    ids = set()
    shutil.copytree(src, dst)
    for path in glob.glob(os.path.join(dst, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', text))
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?', r'<attr name="\2"', text)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)
    return ids


def manifest_package(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def main(base):
    target = os.path.join(base, "target")
    main_deps = read_paths(os.path.join(target, "deps-main.txt"))
    test_deps = [p for p in read_paths(os.path.join(target, "deps-test.txt")) if p not in main_deps]
    aars_dir = os.path.join(target, "aars")
    shutil.rmtree(aars_dir, ignore_errors=True)
    res_dirs, packages, ids = [], [], set()
    for deps, classes in ((main_deps, "classes"), (test_deps, "test-classes")):
        for aar in (p for p in deps if p.endswith(".aar")):
            name = os.path.basename(aar)[:-4]
            out = os.path.join(aars_dir, name)
            unpack_classes(aar, out, os.path.join(target, classes))
            if classes != "classes":
                continue
            res = os.path.join(out, "res")
            if os.path.isdir(res) and os.listdir(res):
                ids |= rewrite_res(res, os.path.join(out, "res-v1"))
                res_dirs.append(os.path.join(out, "res-v1"))
                packages.append(manifest_package(os.path.join(out, "AndroidManifest.xml")))
    # Forward @id references in the libraries' layouts need their ids declared before use.
    ids_res = os.path.join(aars_dir, "ids", "res", "values")
    os.makedirs(ids_res)
    with open(os.path.join(ids_res, "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    assets = os.path.join(base, "src", "main", "assets")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-J", gen, "-F", apk, "-A", assets, "-S", os.path.join(base, "src", "main", "res"),
           "-S", os.path.dirname(ids_res)]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)

    props_dir = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(props_dir, exist_ok=True)
    with open(os.path.join(props_dir, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=%s\n" % (apk, manifest, assets, manifest_package(manifest)))


if __name__ == "__main__":
    main(os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else "."))
