#!/usr/bin/env python3
"""Android steps of the Maven build that no Maven plugin does here.

  android.py libraries TARGET   unzip the AARs that maven-dependency-plugin copied to TARGET/aars: their classes into
                                TARGET/classes (test-only AARs into TARGET/test-classes-aar), their res/ into
                                TARGET/aar-res/NAME/res, rewritten for Debian's aapt v1 (API 29 framework).
  android.py app ROOT TARGET LIBS
                                link ROOT/src/main/res and the AARs' res into TARGET/resources.ap_ with aapt, generate
                                the R classes into TARGET/generated-sources/r, and lay the source folders named in
                                maven/sources.txt into TARGET/selected-sources (links; the empty R.java shells of the
                                tree are left out, the generated R stands for them).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


# ---------------------------------------------------------------------------------------------- libraries

def framework_attrs():
    out = subprocess.run(["aapt", "d", "--values", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+)", out))


def api_level(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def rewrite_values(text, known, macros):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*"\s*)>\s*</id>', r"\1/>", text)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = inline_macros(text, macros)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def styleable_attr(m):
        name = m.group(1)
        if name not in known:
            return ""
        return '<attr name="android:%s"/>' % name
    text = re.sub(r'<attr\s+(?:format="[^"]*"\s+)?name="android:(\w+)"[^>]*?/>', styleable_attr, text)
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>',
                  lambda m: m.group(0) if m.group(1) in known else "", text, flags=re.S)
    return text


def inline_macros(text, macros):
    while "@macro/" in text:
        text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
    return text


def rewrite_xml(text, known, macros):
    text = inline_macros(text, macros).replace('"@id/', '"@+id/')
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else "", text)


def stood_in():
    """The classes that stand-ins in stubs/libraries replace: a file there named as a class of an AAR (A.java or A.kt
    in its package's folder) is that class, nested classes included, and the AAR's copy is left out, so that the
    stand-in, compiled with the app, is the one copy on every class path."""
    stubs = os.path.join(os.path.dirname(os.path.dirname(os.path.abspath(__file__))), "stubs", "libraries")
    return {os.path.relpath(os.path.join(d, os.path.splitext(n)[0]), stubs) for d, _, ns in os.walk(stubs) for n in ns}


def unzip_classes(data, dest, skip=frozenset()):
    with zipfile.ZipFile(data) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name == "META-INF/MANIFEST.MF" or name.endswith(("module-info.class", ".SF", ".RSA", ".DSA")):
                continue
            if name.endswith(".class") and name[:-len(".class")].split("$")[0] in skip:
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(entry))


def libraries(target):
    import io
    aars = []
    for top in ("aars", "test-aars"):
        for folder, _, files in os.walk(os.path.join(target, top)):
            aars += [os.path.join(folder, f) for f in files if f.endswith(".aar")]
    skip = stood_in()
    # Done once for a given set of AARs and stand-ins, so that builds of one work tree can share it.
    stamp = os.path.join(target, "aar-res", ".done")
    done = "\n".join(["assets"] + sorted(aars) + sorted(skip))
    if os.path.exists(stamp) and open(stamp).read() == done:
        return
    for name in skip:
        for path in glob.glob(glob.escape(os.path.join(target, "classes", name)) + "[.$]*class"):
            os.remove(path)
    known = framework_attrs()
    out_res = os.path.join(target, "aar-res")
    shutil.rmtree(out_res, ignore_errors=True)
    macros = {}
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n.startswith("res/values") and n.endswith(".xml"):
                    for k, v in re.findall(r'<macro name="(\w+)">([^<]*)</macro>', z.read(n).decode("utf-8")):
                        macros[k] = v.strip()
    for aar in sorted(aars):
        name = os.path.basename(aar)[:-4]
        test_only = "/test-aars/" in aar
        with zipfile.ZipFile(aar) as z:
            classes = os.path.join(target, "test-classes-aar" if test_only else "classes")
            for n in z.namelist():
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    unzip_classes(io.BytesIO(z.read(n)), classes, skip)
            if test_only:
                continue
            # The libraries' assets (e.g. libphonenumber's metadata) join the app's in one folder.
            for n in z.namelist():
                if n.startswith("assets/") and not n.endswith("/"):
                    path = os.path.join(out_res, "assets", n[len("assets/"):])
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, "wb") as f:
                        f.write(z.read(n))
            lib = os.path.join(out_res, name)
            for n in z.namelist():
                if n.endswith("/"):
                    continue
                if n in ("R.txt", "AndroidManifest.xml"):
                    data = z.read(n)
                elif n.startswith("res/"):
                    folder = n.split("/")[1]
                    if api_level(folder) >= 30:
                        continue
                    data = z.read(n)
                    if n.endswith(".xml"):
                        text = data.decode("utf-8")
                        text = rewrite_values(text, known, macros) if folder.startswith("values") else rewrite_xml(text, known, macros)
                        data = text.encode("utf-8")
                else:
                    continue
                path = os.path.join(lib, n)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as f:
                    f.write(data)
    with open(stamp, "w") as f:
        f.write(done)


# ---------------------------------------------------------------------------------------------- app

def read_symbols(path):
    """R.txt lines: 'int TYPE NAME VALUE' or 'int[] styleable NAME { ... }'."""
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(root, package, symbols, names):
    by_type = {}
    for (kind, name) in sorted(names):
        if (kind, name) in symbols:
            by_type.setdefault(kind, []).append((name,) + symbols[(kind, name)])
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(by_type):
        lines.append("  public static final class %s {" % kind)
        for name, jtype, value in by_type[kind]:
            lines.append("    public static final %s %s = %s;" % (jtype, name, value))
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(root, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


def ids(array):
    return [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", array)]


def restore_framework_attrs(symbols, lib):
    """Attributes of newer frameworks (android:lStar...) are dropped for aapt, but the library's code still reads
    their styleable index: put them back into the array, with the framework's id from the library's R.txt."""
    arrays = {n for (k, n), (t, _) in lib.items() if k == "styleable" and t == "int[]"}
    owner = {}
    for (k, n), (t, v) in lib.items():
        if k == "styleable" and t == "int":
            owner[n] = max((a for a in arrays if n.startswith(a + "_")), key=len, default=None)
    for (kind, name), (_, value) in lib.items():
        if kind != "styleable" or ("styleable", name) not in symbols or not value.startswith("{"):
            continue
        children = {n: int(lib[("styleable", n)][1]) for n, a in owner.items() if a == name}
        missing = [n for n in children if ("styleable", n) not in symbols and n.startswith(name + "_android_")]
        if not missing:
            continue
        merged = ids(symbols[("styleable", name)][1])
        attr_of = {n: merged[int(symbols[("styleable", n)][1])] for n in children if n not in missing
                   and ("styleable", n) in symbols}
        lib_ids = ids(value)
        attr_of.update({n: lib_ids[children[n]] for n in missing})
        order = sorted(set(attr_of.values()))
        symbols[("styleable", name)] = ("int[]", "{ %s }" % ", ".join("0x%08x" % i for i in order))
        for n, attr in attr_of.items():
            symbols[("styleable", n)] = ("int", str(order.index(attr)))


def manifest_package(path):
    with open(path, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def styleable_names(symbols, names):
    """A styleable array brings its index constants along (Foo -> Foo_bar)."""
    arrays = {n for (k, n) in names if k == "styleable"}
    return names | {(k, n) for (k, n) in symbols if k == "styleable" and n.split("_")[0] in arrays}


def select_sources(root, target):
    java = os.path.join(root, "src", "main", "java")
    out = os.path.join(target, "selected-sources")
    shutil.rmtree(out, ignore_errors=True)
    include, exclude = [], []
    # APP_SOURCES may name another list, to see the compiler's word on folders not yet in the build.
    with open(os.environ.get("APP_SOURCES", os.path.join(root, "maven", "sources.txt"))) as f:
        for line in f:
            line = line.split("#")[0].strip()
            if line:
                (exclude if line.startswith("-") else include).append(line.lstrip("- ").rstrip("/"))
    files = []
    for entry in include:
        path = os.path.join(java, entry)
        walk = [(os.path.dirname(path), [], [os.path.basename(path)])] if os.path.isfile(path) else os.walk(path)
        for folder, _, names in walk:
            for n in names:
                rel = os.path.relpath(os.path.join(folder, n), java)
                if n == "R.java" or not n.endswith((".kt", ".java")):
                    continue
                if any(rel == e or rel.startswith(e + "/") for e in exclude):
                    continue
                files.append(rel)
    for rel in files:
        link = os.path.join(out, rel)
        os.makedirs(os.path.dirname(link), exist_ok=True)
        if not os.path.exists(link):
            os.symlink(os.path.join(java, rel), link)
    return [os.path.join(java, rel) for rel in files]


def app(root, target, libs):
    sources = select_sources(root, target)
    sources += [os.path.join(d, n) for d, _, ns in os.walk(os.path.join(root, "stubs")) for n in ns
                if n.endswith((".kt", ".java"))]
    res = os.path.join(root, "src", "main", "res")
    manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
    aar_res = os.path.join(libs, "aar-res")
    lib_dirs = sorted(os.listdir(aar_res), key=lambda n: (not n.startswith("material"), n))
    gen = os.path.join(target, "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", FRAMEWORK, "-F", apk, "-J", gen, "--output-text-symbols", gen, "-S", res]
    for d in lib_dirs:
        if os.path.isdir(os.path.join(aar_res, d, "res")):
            cmd += ["-S", os.path.join(aar_res, d, "res")]
    assets = os.path.join(target, "assets")
    shutil.rmtree(assets, ignore_errors=True)
    for folder in (os.path.join(aar_res, "assets"), os.path.join(root, "src", "main", "assets")):
        if os.path.isdir(folder):
            shutil.copytree(folder, assets, dirs_exist_ok=True)
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stderr)
        sys.exit("aapt failed")
    symbols = read_symbols(os.path.join(gen, "R.txt"))
    # aapt v1 knows no navigation folder: navigation graphs are xml resources, named in R.navigation too.
    symbols.update({("navigation", n): v for (k, n), v in list(symbols.items()) if k == "xml"})

    r_root = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(r_root, ignore_errors=True)
    # Each library's R holds the names of its own R.txt.
    lib_symbols = {d: read_symbols(os.path.join(aar_res, d, "R.txt")) for d in lib_dirs
                   if os.path.exists(os.path.join(aar_res, d, "R.txt"))}
    for lib in lib_symbols.values():
        restore_framework_attrs(symbols, lib)
    for d, lib in lib_symbols.items():
        package = manifest_package(os.path.join(aar_res, d, "AndroidManifest.xml"))
        write_r(r_root, package, symbols, styleable_names(symbols, set(lib)))
    # The app's own packages: the app's resources and whatever the sources name through R.
    own = set()
    for folder, _, names in os.walk(res):
        kind = os.path.basename(folder).split("-")[0]
        for n in names:
            path = os.path.join(folder, n)
            if kind == "values":
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                for tag, name in re.findall(r'<(\w+(?:-\w+)?)\s+name="([^"]+)"', text):
                    t = {"declare-styleable": "styleable", "string-array": "array", "integer-array": "array",
                         "item": None}.get(tag, tag)
                    name = name.replace(".", "_").replace(":", "_")
                    if t:
                        own.add((t, name))
                for t, name in re.findall(r'<item[^>]*type="(\w+)"[^>]*name="([^"]+)"', text) + \
                        [(b, a) for a, b in re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="(\w+)"', text)]:
                    own.add((t, name))
            else:
                own.add((kind, n.split(".")[0]))
                if n.endswith(".xml"):
                    with open(path, encoding="utf-8") as f:
                        own |= {("id", i) for i in re.findall(r'@\+id/(\w+)', f.read())}
    packages = {manifest_package(manifest)}
    for path in sources:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        own |= set(re.findall(r"\bR\.(\w+)\.(\w+)", text))
        pkg = re.search(r"^package\s+([\w.]+)", text, re.M)
        if pkg and re.search(r"\bR\.\w", text) and not re.search(r"^import\s+[\w.]+\.R\s*;?\s*$", text, re.M):
            packages.add(pkg.group(1))
        packages |= {p for p in re.findall(r"^import\s+([\w.]+)\.R\s*;?\s*$", text, re.M)
                     if p.startswith(("com.dalvenix", "app.", "android.content"))}
    own = styleable_names(symbols, own)
    for package in packages:
        write_r(r_root, package, symbols, own)

    # Robolectric reads the linked resources from here (binary resources mode).
    conf = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (apk, manifest, manifest_package(manifest)))
        if os.path.isdir(assets):
            f.write("android_merged_assets=%s\n" % assets)


if __name__ == "__main__":
    if sys.argv[1] == "libraries":
        libraries(sys.argv[2])
    else:
        app(*sys.argv[2:5])
