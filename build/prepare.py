#!/usr/bin/env python3
"""Build step run by Maven before compiling (see pom.xml):
1. copies src/main/java and stubs/ into target/src-app, leaving out the files named in
   build-excluded.txt (one path a line, relative to the repo root; '#' starts a comment);
2. unpacks the classes.jar (and libs/*.jar) of every AAR into target/aar-classes, for the Kotlin
   compile, and links them into target/classes, which javac's and the tests' class paths hold;
3. runs Debian's aapt on src/main/res and the AARs' res/ folders: R.java for the app's package
   and every library package, and the resource apk that Robolectric loads;
4. writes com/android/tools/test_config.properties for Robolectric;
5. makes the TLS key and trust store of the server stand-in (stubs/stubserver) once;
6. writes the arguments of the Kotlin compile (target/kotlinc.args) that pom.xml runs.
Usage: prepare.py TARGET_DIR APP_PACKAGE EXCLUDED_LIST"""
import os, re, shutil, subprocess, sys, zipfile

target, package, excluded_list = sys.argv[1:4]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def sync_sources():
    excluded = set()
    with open(excluded_list) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                excluded.add(line)
    out = os.path.join(target, 'src-app')
    wanted = {}
    for base in ('src/main/java', 'stubs'):
        for d, _, names in os.walk(os.path.join(root, base)):
            for n in names:
                if not n.endswith(('.kt', '.java')):
                    continue
                src = os.path.join(d, n)
                rel = os.path.relpath(src, root)
                if rel in excluded:
                    continue
                wanted[os.path.relpath(src, os.path.join(root, base))] = src
    for d, _, names in os.walk(out):
        for n in names:
            p = os.path.join(d, n)
            if os.path.relpath(p, out) not in wanted:
                os.remove(p)
    for rel, src in wanted.items():
        dst = os.path.join(out, rel)
        if not os.path.exists(dst) or os.path.getmtime(dst) < os.path.getmtime(src) \
                or os.path.getsize(dst) != os.path.getsize(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)


def aars():
    base, files = os.path.join(target, 'aars'), os.path.join(target, 'aar-files')
    out = []
    for n in sorted(os.listdir(files)):
        d = os.path.join(base, n[:-len('.aar')])
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(files, n)) as z:
                z.extractall(d)
            # aapt 10 reads no <id> tag in values files: the same id as an <item type="id">.
            for vd, _, names in os.walk(os.path.join(d, 'res')):
                for v in names:
                    if os.path.basename(vd).startswith('values') and v.endswith('.xml'):
                        p = os.path.join(vd, v)
                        text = open(p, encoding='utf-8').read()
                        fixed = re.sub(r'<id name=', '<item type="id" name=', text)
                        if fixed != text:
                            open(p, 'w', encoding='utf-8').write(fixed)
        out.append(d)
    return out


def unpack_classes():
    aar_classes, classes = os.path.join(target, 'aar-classes'), os.path.join(target, 'classes')
    stamp = os.path.join(target, 'aars.unpacked')
    if os.path.exists(stamp):
        return
    for aar in aars():
        jars = [os.path.join(aar, 'classes.jar')]
        libs = os.path.join(aar, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for m in z.namelist():
                        # .kotlin_module files let Kotlin find the libraries' top-level functions.
                        if m.endswith(('.class', '.kotlin_module')):
                            z.extract(m, aar_classes)
    # javac and the tests find them in target/classes; the Kotlin compile is given aar-classes.
    subprocess.run(['cp', '-alf', aar_classes + '/.', classes], check=True)
    open(stamp, 'w').close()


def run_aapt():
    res_dirs, packages = [os.path.join(root, 'src/main/res')], []
    for aar in aars():
        res = os.path.join(aar, 'res')
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        if os.path.isdir(res) and os.listdir(res) and os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest).read())
            res_dirs.append(res)
            packages.append(m.group(1))
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src/main/AndroidManifest.xml'),
           '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(target, 'resources.ap_'),
           '--custom-package', package]
    assets = os.path.join(root, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for r in res_dirs:
        cmd += ['-S', r]
    extra = [p for p in packages if p != package]
    if extra:
        cmd += ['--extra-packages', ':'.join(sorted(set(extra)))]
    subprocess.run(cmd, check=True)
    conf = os.path.join(target, 'test-resources-android', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % os.path.join(root, 'src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=%s\n' % package)


def make_stub_server_keys():
    out = os.path.join(target, 'stubserver')
    key, trust, cert = (os.path.join(out, n) for n in ('server.p12', 'truststore.p12', 'server.cer'))
    if os.path.exists(trust):
        return
    os.makedirs(out, exist_ok=True)
    common = ['-storepass', 'changeit', '-noprompt']
    subprocess.run(['keytool', '-genkeypair', '-alias', 'stubserver', '-keyalg', 'RSA', '-keysize', '2048',
                    '-validity', '3650', '-dname', 'CN=localhost', '-ext', 'san=ip:127.0.0.1,dns:localhost',
                    '-storetype', 'PKCS12', '-keystore', key] + common, check=True, capture_output=True)
    subprocess.run(['keytool', '-exportcert', '-alias', 'stubserver', '-keystore', key, '-file', cert]
                   + common, check=True, capture_output=True)
    subprocess.run(['keytool', '-importcert', '-alias', 'stubserver', '-file', cert, '-storetype', 'PKCS12',
                    '-keystore', trust] + common, check=True, capture_output=True)


def write_kotlinc_args():
    """Arguments of the Kotlin compile that pom.xml runs (main sources, with kotlinx.android.synthetic)."""
    classes = os.path.join(target, 'classes')
    aar_classes = os.path.join(target, 'aar-classes')
    jars = [j for j in open(os.path.join(target, 'compile-classpath.txt')).read().strip().split(os.pathsep)
            if not j.endswith('.aar')]
    # android-all last: it carries a newer Kotlin runtime of its own.
    cp = os.pathsep.join(sorted(jars, key=lambda j: 'android-all' in j))
    args = ['-d', classes, '-classpath', aar_classes + os.pathsep + cp, '-jvm-target', '11', '-no-stdlib',
            '-no-reflect', '-module-name', 'app', '-nowarn', '-Xskip-metadata-version-check',
            # android-all 15 marks findViewById and the like @android.annotation.Nullable.
            '-Xnullability-annotations=@android.annotation:ignore',
            '-Xplugin=' + os.path.join(target, 'compiler-plugins', 'kotlin-android-extensions.jar'),
            '-P', 'plugin:org.jetbrains.kotlin.android:package=' + package,
            '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + os.path.join(root, 'src/main/res'),
            os.path.join(target, 'src-app'), os.path.join(target, 'generated-sources', 'r')]
    with open(os.path.join(target, 'kotlinc.args'), 'w') as f:
        f.write('\n'.join('"%s"' % a.replace('\\', '\\\\') for a in args) + '\n')


sync_sources()
unpack_classes()
write_kotlinc_args()
run_aapt()
make_stub_server_keys()
