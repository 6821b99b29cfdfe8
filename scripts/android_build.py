#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

Unpacks every AAR that Maven resolved (its classes.jar and libs/*.jar go to target/classes, or to
target/test-classes for test-only AARs), rewrites the pre-AndroidX names in SlidingUpPanel's classes,
patches library resources that Debian's aapt v1 rejects, runs `aapt package` over src/main/res and
every AAR's res/ (R.java for the app and each library, plus target/resources.ap_), and writes the
com/android/tools/test_config.properties that Robolectric reads.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else os.path.join(BASE, "target"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.calrovex.bookgangaaudioreader"
SUPPORT_TO_ANDROIDX = {
    b"android/support/v4/view/MotionEventCompat": b"androidx/core/view/MotionEventCompat",
    b"android/support/v4/view/VelocityTrackerCompat": b"androidx/core/view/VelocityTrackerCompat",
    b"android/support/v4/view/ViewCompat": b"androidx/core/view/ViewCompat",
    b"android/support/v4/widget/ScrollerCompat": b"androidx/core/widget/ScrollerCompat",
    b"android/support/v7/widget/RecyclerView": b"androidx/recyclerview/widget/RecyclerView",
    b"android/support/annotation/": b"androidx/annotation/",
}


def aar_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")]


def rewrite_support_names(data):
    """Rewrites CONSTANT_Utf8 entries of one class file; other constants are copied as they are."""
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in SUPPORT_TO_ANDROIDX.items():
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3,
                    17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[pos:pos + size])
            pos += size
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    return b"".join(out)


def extract_jar(jar_bytes, dest, rewrite):
    import io
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or entry.filename.endswith("module-info.class") \
                    or entry.filename == "META-INF/MANIFEST.MF":
                continue
            out = os.path.join(dest, entry.filename)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = jar.read(entry)
            if rewrite and entry.filename.endswith(".class"):
                data = rewrite_support_names(data)
            with open(out, "wb") as f:
                f.write(data)


def patch_res(res_dir):
    for root, _, files in os.walk(res_dir):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(root, name)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r"<id\s+name=", '<item type="id" name=', text)
            new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
            new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r"<attr \1", new)
            if os.path.basename(root).startswith("layout"):
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def unpack(aar, dest_classes, work):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(work, name)
    with zipfile.ZipFile(aar) as z:
        if not os.path.exists(out):
            for entry in z.namelist():
                if entry.startswith("res/") or entry == "AndroidManifest.xml":
                    z.extract(entry, out)
            if os.path.isdir(os.path.join(out, "res")):
                patch_res(os.path.join(out, "res"))
        rewrite = name.startswith("library-3.4.0")
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                extract_jar(z.read(entry), dest_classes, rewrite)
    manifest = os.path.join(out, "AndroidManifest.xml")
    package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    res = os.path.join(out, "res")
    return package, res if os.path.isdir(res) and os.listdir(res) else None


def mirror_sources(excludes):
    """target/main-src mirrors src/main/java, less the sources pom.xml's source.excludes names."""
    src = os.path.join(BASE, "src/main/java")
    out = os.path.join(TARGET, "main-src")
    shutil.rmtree(out, ignore_errors=True)
    left_out = {os.path.join(src, *PACKAGE.split("."), e.strip()) for e in excludes.split(",") if e.strip()}
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            if path in left_out:
                continue
            link = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(path, link)


def main():
    mirror_sources(sys.argv[3] if len(sys.argv) > 3 else "")
    work = os.path.join(TARGET, "aar")
    os.makedirs(work, exist_ok=True)
    main_aars = aar_list("aars-main.txt")
    test_aars = [a for a in aar_list("aars-test.txt") if a not in main_aars]
    packages, res_dirs = [], []
    for aar in main_aars:
        package, res = unpack(aar, os.path.join(TARGET, "classes"), work)
        if package not in packages and package != PACKAGE:
            packages.append(package)
        if res:
            res_dirs.append(res)
    for aar in test_aars:
        unpack(aar, os.path.join(TARGET, "test-classes"), work)

    gen = os.path.join(TARGET, "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(BASE, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(packages), "-J", gen,
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)

    props = os.path.join(TARGET, "generated-test-resources", "com", "android", "tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(BASE, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    main()
