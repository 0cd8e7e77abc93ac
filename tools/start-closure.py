#!/usr/bin/env python3
"""Compiler-driven closure of the start (run from the project root after a build).
Start from the given files; compile the set's excluded files together (tools/own-errors.sh's kotlinc); each unresolved
reference that an excluded file declares (by import, same package or star import) adds that file; excluded
Java files add what their imports and same-package names name. Repeat to a fixpoint.
usage (from the project root, after the build and target/cp.txt as tools/own-errors.sh says):
  tools/start-closure.py OUT com/jalrevex/jalrevex/App.kt com/jalrevex/jalrevex/MainActivity.kt"""
import os, re, subprocess, sys, collections
out = sys.argv[1]; start = sys.argv[2:]
SRC = 'src/main/java/'
excl = set(l.strip() for l in open('build/excluded-sources.txt') if l.strip() and not l.startswith('#'))
excl = set(f for f in excl if os.path.exists(SRC + f) and f != 'com/jalrevex/jalrevex/MainActivity.java')  # the older launcher stays out
decl = collections.defaultdict(set)    # qualified name -> files
bypkg = collections.defaultdict(set)   # package -> files
pkgof = {}
kdecl = re.compile(r'^(?:(?:public|internal|private|protected|abstract|open|sealed|data|enum|annotation|inline|value|final|const|suspend|operator|infix|tailrec|external|expect|actual|lateinit|fun(?= interface))\s+)*(?:class|interface|object|fun|val|var|typealias)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?(\w+)', re.M)
for f in excl:
    src = open(SRC + f, errors='replace').read()
    m = re.search(r'^\s*package\s+([\w.]+)', src, re.M); pkg = m.group(1) if m else ''
    pkgof[f] = pkg; bypkg[pkg].add(f)
    names = {os.path.basename(f).rsplit('.', 1)[0]}
    if f.endswith('.kt'):
        names |= set(kdecl.findall(src))
    for n in names: decl[(pkg + '.' + n) if pkg else n].add(f)
def imports(src):
    return re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)', src, re.M)
closure = set(start); done_java = set(); it = 0
while True:
    it += 1
    open('/tmp/closure-set.txt', 'w').write('\n'.join(sorted(closure)) + '\n')
    subprocess.run(['tools/own-errors.sh', '/tmp/closure-set.txt', '/tmp/own-closure'], stdout=subprocess.DEVNULL)
    log = open('/tmp/own-closure/log.txt', errors='replace').read().split('\n')
    new = set()
    for i, l in enumerate(log):
        m = re.match(r'^src/main/java/(\S+?):\d+:\d+: error: unresolved reference \'(\w+)\'', l)
        if not m: continue
        f, name = m.groups(); code = log[i + 1] if i + 1 < len(log) else ''
        mi = re.match(r'\s*import\s+([\w.]+)', code)
        if mi:
            q = mi.group(1); parts = q.split('.')
            k = parts.index(name) if name in parts else len(parts) - 1
            for j in range(len(parts), k, -1):
                new |= decl.get('.'.join(parts[:j]), set())
            continue
        src = open(SRC + f, errors='replace').read(); pkg = pkgof.get(f, '')
        pk = [pkg] + [i[:-2] for i in imports(src) if i.endswith('.*')]
        for p in pk: new |= decl.get((p + '.' + name) if p else name, set())
    for f in [f for f in closure if f.endswith('.java') and f not in done_java]:
        done_java.add(f); src = open(SRC + f, errors='replace').read(); pkg = pkgof.get(f, '')
        for q in imports(src):
            if q.endswith('.*'): new |= bypkg.get(q[:-2], set())
            else:
                parts = q.split('.')
                for j in range(len(parts), 1, -1): new |= decl.get('.'.join(parts[:j]), set())
        words = set(re.findall(r'\b([A-Z]\w*)\b', src))
        for g in bypkg.get(pkg, ()):
            if os.path.basename(g).rsplit('.', 1)[0] in words: new.add(g)
    new = (new & excl) - closure
    print('iter %d: %d files, +%d' % (it, len(closure), len(new)), flush=True)
    if not new: break
    closure |= new
open(out, 'w').write('\n'.join(sorted(closure)) + '\n')
