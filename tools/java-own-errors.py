#!/usr/bin/env python3
"""javac own errors of excluded Java files (run from the project root after a build).
usage (from the project root, after the build and target/cp.txt as tools/own-errors.sh says):
  tools/java-own-errors.py SET  (SET: paths relative to src/main/java, one a line).  Compiles SET's excluded Java files together against
target/classes; drops errors that only name classes/packages that excluded Kotlin files declare (they come when
those compile). Writes /tmp/jown-<dir>/log.txt (kept errors) and perfile.txt."""
import os, re, subprocess, sys, collections
SET = sys.argv[1]
SRC = 'src/main/java/'; DIR = os.path.basename(os.getcwd()); OUT = '/tmp/jown-' + DIR
os.makedirs(OUT + '/out', exist_ok=True)
excl = set(l.strip() for l in open('build/excluded-sources.txt') if l.strip() and not l.startswith('#'))
files = [f for f in open(SET).read().split() if f in excl and f.endswith('.java') and os.path.exists(SRC + f)]
knames, kpkgs = set(), set()
kdecl = re.compile(r'^(?:(?:public|internal|private|abstract|open|sealed|data|enum|annotation|inline|value|final)\s+)*(?:class|interface|object|typealias)\s+(\w+)', re.M)
for f in excl:
    if f.endswith('.kt') and os.path.exists(SRC + f):
        s = open(SRC + f, errors='replace').read()
        m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
        if m: kpkgs.add(m.group(1))
        knames.add(os.path.basename(f)[:-3]); knames.update(kdecl.findall(s))
cp = os.getcwd() + '/target/classes:' + ':'.join(p for p in open('target/cp.txt').read().strip().split(':') if not p.endswith('.aar'))
open(OUT + '/files.txt', 'w').write('\n'.join(SRC + f for f in files) + '\n')
r = subprocess.run(['javac', '-J-Xmx4g', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                    '--release', '17', '-d', OUT + '/out', '-cp', cp, '@' + OUT + '/files.txt'], capture_output=True, text=True)
lines = r.stdout.split('\n') + r.stderr.split('\n')
errs, cur = [], None
for l in lines:
    if re.match(r'^src/main/java/.*:\d+: error:', l): cur = [l]; errs.append(cur)
    elif cur is not None and not re.match(r'^\d+ errors?$', l): cur.append(l)
kept = []
for e in errs:
    t = '\n'.join(e)
    m = re.search(r'symbol:\s+class (\w+)', t) or re.search(r'location: (?:class|interface|variable \w+ of type) ([\w.]+)', t)
    if m and m.group(1).split('.')[-1] in knames: continue
    m = re.search(r'package ([\w.]+) does not exist', t)
    if m and m.group(1) in kpkgs: continue
    kept.append(t)
open(OUT + '/log.txt', 'w').write('\n'.join(kept) + '\n')
c = collections.Counter(re.match(r'src/main/java/(\S+?):', k).group(1) for k in kept)
open(OUT + '/perfile.txt', 'w').write(''.join('%7d %s\n' % (n, f) for f, n in c.most_common()))
print('%d javac own errors (of %d) in %d files of %d; per file: %s/perfile.txt, errors: %s/log.txt' % (len(kept), len(errs), len(c), len(files), OUT, OUT))
