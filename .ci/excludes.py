#!/usr/bin/env python3
# Finds the source files that don't compile yet and writes them into pom.xml's exclude list.
# Each round compiles the files still in (no source path, so a file that needs an excluded one
# fails too) and drops the files javac reports errors in, until a round has none.
# It also writes the README's list of those files, each with the first names javac misses in it.
# Run from the project's root after `mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt`.
import glob, os, re, subprocess, sys, tempfile

cp = open('target/cp.txt').read().strip()
root = 'src/main/java/'
files = sorted(glob.glob(root + '**/*.java', recursive=True))
stubs = sorted(glob.glob('stubs/**/*.java', recursive=True))
out = tempfile.mkdtemp()
keep = set(files)
why = {}


def note(f, name):
    """Adds name to the names javac misses in file f, once."""
    names = why.setdefault(f, [])
    if name not in names:
        names.append(name)


while True:
    args = ['javac', '--release', '8', '-encoding', 'UTF-8', '-nowarn', '-Xmaxerrs', '1000000',
            '-implicit:none', '-sourcepath', '', '-cp', cp, '-d', out] + stubs + sorted(keep)
    r = subprocess.run(args, capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    bad &= keep
    for m in re.finditer(r'^(\S+\.java):\d+: error: .*\n(?:.*\n){0,2}?\s*symbol:\s+(\w+) ([^\n]+)', r.stderr, re.M):
        note(m.group(1), m.group(3).split('(')[0])
    for m in re.finditer(r'^(\S+\.java):\d+: error: (?:method|constructor) (\w+) in \w+ \w+ cannot be applied', r.stderr, re.M):
        note(m.group(1), m.group(2) + ' (in another form)')
    for m in re.finditer(r'^(\S+\.java):\d+: error: incompatible types: .*\n.*?(\w+)\(', r.stderr, re.M):
        note(m.group(1), m.group(2) + ' (in another form)')
    if r.returncode == 0 or not bad:
        if r.returncode:
            sys.exit(r.stderr[-3000:])
        break
    keep -= bad
excluded = [f[len(root):] for f in files if f not in keep]
pom = open('pom.xml').read()
body = ''.join('            <exclude>%s</exclude>\n' % f for f in excluded)
pom = re.sub(r'(<excludes>\n).*?( *</excludes>)', lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
lines = []
for f in excluded:
    names = why.get(root + f)
    lines.append('- %s: %s' % (f, 'misses ' + ', '.join(names[:4]) if names else 'needs files still out'))
readme = open('README.md').read()
readme = re.sub(r'(<!-- out -->\n).*?(<!-- /out -->)', lambda m: m.group(1) + '\n'.join(lines) + '\n' + m.group(2), readme, flags=re.S)
open('README.md', 'w').write(readme)
print('%d of %d files compile, %d excluded' % (len(keep), len(files), len(excluded)))
