#!/usr/bin/env python3
"""Brings into the build every left-out source that now compiles with the rest.
Run in the project root after `mvn -q generate-sources` (and `mvn -q dependency:build-classpath
-Dmdep.outputFile=target/cp.txt` after a dependency change). It compiles all sources, drops files with errors, repeats
until what is left compiles, then rewrites build/left-out.txt (which only shrinks). If a file that is in the build
now fails, it says so and leaves the list alone: mend that file first.
  --dry : only report.
  --force : (lead only, after merges) write the largest compiling set even if files in the build drop out.
"""
import subprocess, sys, re, os
dry = '--dry' in sys.argv
force = '--force' in sys.argv  # lead's merge use: take the largest compiling set even if files drop out
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = open('target/cp.txt').read().strip() + ':target/classes'
left = [l.strip() for l in open('build/left-out.txt') if l.strip()]
allf = sorted(os.path.relpath(os.path.join(d, f), 'src/main/java') for d, _, fs in os.walk('src/main/java') for f in fs if f.endswith('.java'))
inbuild = set(allf) - set(left)
rfiles = subprocess.run(['find', 'target/generated-sources/r', 'stubs', '-name', '*.java'], capture_output=True, text=True).stdout.split()
cur = list(allf)
out = '/tmp/fpout-%d' % os.getpid()
os.makedirs(out, exist_ok=True)
lastlog = ''
while True:
    argf = out + '.args'
    open(argf, 'w').write('\n'.join(['src/main/java/' + f for f in cur] + rfiles))
    r = subprocess.run(['javac', '-J-Xmx3g', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-d', out, '-cp', cp,
                        '-sourcepath', '/nonexistent', '--release', '17', '-encoding', 'UTF-8', '@' + argf],
                       capture_output=True, text=True)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r'^src/main/java/(\S+\.java):\d+: error', line)
        if m: bad.add(os.path.normpath(m.group(1)))
    print(len(cur), 'files,', len(bad), 'with errors', file=sys.stderr)
    broken = bad & inbuild
    if broken:
        # show their errors from this round
        for line in r.stderr.splitlines():
            pass
    if r.returncode == 0 or not bad:
        break
    cur = [f for f in cur if f not in bad]
subprocess.run(['rm', '-rf', out, out + '.args'])
lost = inbuild - set(cur)
if lost and not force:
    print('IN THE BUILD BUT NO LONGER COMPILING (mend these; list unchanged):', file=sys.stderr)
    for f in sorted(lost): print('  ' + f, file=sys.stderr)
    sys.exit(1)
newleft = sorted(set(allf) - set(cur))
print('in the build: %d, left out: %d (was %d)' % (len(cur), len(newleft), len(left)), file=sys.stderr)
if not dry:
    open('build/left-out.txt', 'w').write(''.join(f + '\n' for f in newleft))
