#!/bin/sh
# git merge driver for build/left-out.txt (%O base, %A ours, %B theirs): a file either side brought into the build
# (dropped from the list since the base) is in; a file either side newly lists (added since the base) stays listed.
python3 - "$1" "$2" "$3" <<'PY'
import sys
r = lambda p: set(l.strip() for l in open(p) if l.strip())
o, a, b = r(sys.argv[1]), r(sys.argv[2]), r(sys.argv[3])
res = (o - (o - a) - (o - b)) | (a - o) | (b - o)
open(sys.argv[2], 'w').write(''.join(x + '\n' for x in sorted(res)))
PY
exit 0
