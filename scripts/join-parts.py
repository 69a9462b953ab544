#!/usr/bin/env python3
"""join-parts.py [PART ...] : run in the repo's top folder (the steering files' shared/inventory/parts.tsv beside it).
Lets every file of the named app parts (default: all app parts) that compiles join the build:
1. `mvn -o -q -Pall,java-only compile` (whole tree) -> files of the part with no error are candidates;
2. build-excludes/<part>.txt = the part's other files;
3. `mvn -o -q compile` (the real build) until green, moving each app file with an error back to its list.
With --keep, step 1 is skipped: only step 3 (re-excludes what fails after a merge)."""
import os, re, subprocess, sys, collections
APP = 'cloud-board app-core app-global-web-pay app-global app-home app-mine-home app-mine app-manager app-social-posts app-social-neighbours app-shop-login'.split()
args = [a for a in sys.argv[1:] if not a.startswith('--')]
keep = '--keep' in sys.argv
want = args or APP
parts = []
for line in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', 'shared', 'inventory', 'parts.tsv')).read().splitlines()[1:]:
    name, prefixes = line.split('\t')
    for p in prefixes.split(): parts.append((p, name))
def part_of(path):
    for p, n in parts:
        if path.startswith(p): return n
    return None
SRC = 'src/main/java'
files = collections.defaultdict(list)
for root, _, fs in os.walk(SRC):
    for f in fs:
        if f.endswith('.java') or f.endswith('.kt'):
            rel = os.path.relpath(os.path.join(root, f), SRC)
            pn = part_of(rel)
            if pn in APP: files[pn].append(rel)
ERR = re.compile(r'(?:included-src|src/main/java)/(\S+?\.(?:java|kt)):\[(\d+),(\d+)\]')
def errfiles(log):
    out = set()
    for l in log.splitlines():
        if 'ERROR' in l or l.startswith('e:'):
            m = ERR.search(l)
            if m: out.add(m.group(1))
    return out
def run(cmd):
    r = subprocess.run(cmd, shell=True, capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr
def compact(excl, allf):
    """dir/** where every file below dir is excluded, else the file."""
    excl = set(excl); out = []
    dirs = collections.defaultdict(set)
    for f in allf:
        d = os.path.dirname(f)
        while d:
            dirs[d].add(f); d = os.path.dirname(d)
    done = set()
    for f in sorted(excl):
        if f in done: continue
        best = None; d = os.path.dirname(f)
        while d:
            if dirs[d] <= excl: best = d
            d = os.path.dirname(d)
        if best:
            out.append(best + '/**'); done |= dirs[best]
        else:
            out.append(f); done.add(f)
    return sorted(set(out))
def read_excl(pn):
    pats = [l.strip() for l in open('build-excludes/%s.txt' % pn) if l.strip()]
    import fnmatch
    res = set()
    for f in files[pn]:
        for p in pats:
            if p.endswith('/**') and (f.startswith(p[:-2])): res.add(f); break
            if p.endswith('/*') and os.path.dirname(f) == p[:-2]: res.add(f); break
            if f == p: res.add(f); break
    return res
def write_excl(pn, excl):
    open('build-excludes/%s.txt' % pn, 'w').write(''.join(l + '\n' for l in compact(excl, files[pn])))
excl = {pn: read_excl(pn) for pn in APP}
if not keep:
    rc, log = run('mvn -o -q compile')
    if rc != 0 and not errfiles(log): sys.exit('the build fails before javac:\n' + log[-3000:])
    rc, log = run('mvn -o -q -Pall,java-only compile')
    bad = errfiles(log)
    for pn in want:
        excl[pn] = set(f for f in files[pn] if f in bad)
        write_excl(pn, excl[pn])
for i in range(40):
    rc, log = run('mvn -o -q compile')
    if rc == 0: break
    bad = errfiles(log); moved = 0
    for f in bad:
        pn = part_of(f)
        if pn in APP and f not in excl[pn]:
            excl[pn].add(f); moved += 1
    if not moved: sys.exit('the build fails outside the app parts:\n' + log[-5000:])
    for pn in APP: write_excl(pn, excl[pn])
    print('round', i, 'excluded again', moved, flush=True)
for pn in want:
    print(pn, 'in the build:', len(files[pn]) - len(excl[pn]), 'of', len(files[pn]))
