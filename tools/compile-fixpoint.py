#!/usr/bin/env python3
"""Finds which files listed in build/excluded-sources.txt compile now, and takes their lines out.

Puts every listed file back (except numbered X.N files, the old MainActivity.java and files that
declare a class an included file declares), compiles with kotlinc then javac against the build's
class path, drops each file that fails, and repeats until the rest compiles.
usage (from the project root, after `mvn generate-sources dependency:build-classpath
-Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test`):  tools/compile-fixpoint.py [--write] [--only LIST]
(--only LIST: try only the listed files, paths relative to src/main/java, one a line)
"""
import json, os, re, shutil, subprocess, sys, tempfile

ROOT = os.getcwd()
SRC = ROOT + '/src/main/java'
KV = '2.2.21'
M2 = os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin')
WORK = tempfile.mkdtemp(prefix='fixpoint-')


def compiler_cp():
    pom = f'''<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>x</groupId><artifactId>kc</artifactId><version>1</version><dependencies>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>{KV}</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-scripting-compiler-embeddable</artifactId><version>{KV}</version></dependency>
</dependencies></project>'''
    open(WORK + '/pom.xml', 'w').write(pom)
    subprocess.run(['mvn', '-q', '-f', WORK + '/pom.xml', 'dependency:build-classpath',
                    '-Dmdep.outputFile=' + WORK + '/kc.txt'], check=True)
    return open(WORK + '/kc.txt').read().strip()


def declared(path):
    s = open(path, errors='replace').read()
    m = re.search(r'^package\s+([\w.]+)', s, re.M)
    pkg = m.group(1) + '.' if m else ''
    return [pkg + c for c in re.findall(
        r'^(?:(?:public|internal|private|abstract|open|final|sealed|data|enum|annotation|inline|value)\s+)*'
        r'(?:class|interface|object)\s+(\w+)', s, re.M)]


def main():
    listed = [l.strip() for l in open('build/excluded-sources.txt') if l.strip() and not l.startswith('#')]
    excl = set(listed)
    files = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC)
                   for f in fs if f.endswith(('.kt', '.java')))
    owners = {}
    for f in files:
        for c in declared(SRC + '/' + f):
            owners.setdefault(c, []).append(f)
    keep = {f for f in excl if re.search(r'\.\d+\.(kt|java)$', f) or f == 'com/jalrevex/jalrevex/MainActivity.java'}
    for fs in owners.values():
        if any(f not in excl for f in fs):
            keep |= {f for f in fs if f in excl}
    cand = excl - keep
    if '--only' in sys.argv:
        cand &= set(open(sys.argv[sys.argv.index('--only') + 1]).read().split())
        keep = excl - cand
    out = set(keep)
    cp = ROOT + '/target/classes:' + open('target/cp.txt').read().strip()
    kcp = compiler_cp()
    extra = [os.path.join(d, f) for base in ('target/generated-sources/r', 'stubs')
             for d, _, fs in os.walk(base) for f in fs if f.endswith(('.kt', '.java'))]
    plugins = [f'{M2}/{a}/{KV}/{a}-{KV}.jar' for a in (
        'kotlin-compose-compiler-plugin-embeddable', 'kotlin-parcelize-compiler',
        'kotlin-serialization-compiler-plugin-embeddable')]
    err = re.compile(r'^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):\d+(?::\d+)?: error:')

    def failing(log):
        bad = set()
        for line in log.splitlines():
            m = err.match(line)
            path = m and os.path.realpath(os.path.join(ROOT, m.group(1)))
            if path and path.startswith(SRC + '/'):
                bad.add(os.path.relpath(path, SRC))
        return bad

    while True:
        inc = [SRC + '/' + f for f in files if f not in out]
        open(WORK + '/kargs', 'w').write('\n'.join(inc + extra))
        shutil.rmtree(WORK + '/kout', ignore_errors=True)
        r = subprocess.run(['java', '-Xmx8g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                            '-no-stdlib', '-no-reflect', '-nowarn', '-jvm-target', '17',
                            '-Xnullability-annotations=@android.annotation:warn', '-cp', cp,
                            '-d', WORK + '/kout'] + ['-Xplugin=' + p for p in plugins] + ['@' + WORK + '/kargs'],
                           capture_output=True, text=True)
        bad = failing(r.stdout + r.stderr)
        if not bad:
            if r.returncode:
                sys.exit('kotlinc failed with no file error:\n' + (r.stdout + r.stderr)[-3000:])
            java = [f for f in inc if f.endswith('.java')] + [e for e in extra if e.endswith('.java')]
            open(WORK + '/jargs', 'w').write('\n'.join(java))
            r = subprocess.run(['javac', '-J-Xmx6g', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '--release', '17',
                                '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-cp', WORK + '/kout:' + cp,
                                '-d', WORK + '/jout', '@' + WORK + '/jargs'], capture_output=True, text=True)
            bad = failing(r.stdout + r.stderr)
            if not bad:
                if r.returncode:
                    sys.exit('javac failed with no file error:\n' + (r.stdout + r.stderr)[-3000:])
                break
        if bad - cand:
            print('files in the build fail:', sorted(bad - cand)[:20])
        out |= bad
        print(f'{len(bad)} failing, {len(out)} out', flush=True)
    now = sorted(excl - out)
    print('\n'.join(now) or 'nothing new compiles')
    if '--write' in sys.argv and now:
        lines = open('build/excluded-sources.txt').read().split('\n')
        open('build/excluded-sources.txt', 'w').write('\n'.join(l for l in lines if l.strip() not in set(now)))


if __name__ == '__main__':
    main()
