#!/usr/bin/env python3
"""Prints the gaps from ONE javac run over all sources together, and shrinks the build's excludes.

  python3 tools/gaps.py                 all gaps, grouped; the full log is target/gaps/javac.log
  python3 tools/gaps.py --part home     the same, only for the files of one part
  python3 tools/gaps.py --shrink        writes into pom.xml the largest set of excludes that compiles
  python3 tools/gaps.py --last [--part] reports again from the last run's log, compiling nothing

Needs `mvn -q generate-sources` once (libraries, unpacked AARs); R.java is made anew by aapt each run.
Files are mapped to parts by ../shared/notes/parts-files.tsv (a new file takes the part of its folder).
"""
import argparse
import collections
import os
import re
import subprocess
import sys
import tempfile
import time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
WORK = os.path.join(TARGET, "gaps")
POM = os.path.join(ROOT, "pom.xml")
PARTS = os.path.join(ROOT, "..", "shared", "notes", "parts-files.tsv")
SOURCE_ROOTS = ["src/main/java", "stubs"]
BEGIN, END = "<!-- EXCLUDES BEGIN", "<!-- EXCLUDES END"


def sh(cmd, **kw):
    return subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True, **kw)


def class_path():
    cp_file = os.path.join(TARGET, "cp.txt")
    if not os.path.exists(cp_file):
        r = sh(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file,
                "-Dmdep.includeScope=compile"])
        if r.returncode:
            sys.exit(r.stdout + r.stderr)
    jars = [j for j in open(cp_file).read().strip().split(os.pathsep) if j.endswith(".jar")]
    aars = os.path.join(TARGET, "aars")
    if not os.path.isdir(aars):
        sys.exit("run `mvn -q generate-sources` first")
    for d in sorted(os.listdir(aars)):
        for sub in ("classes.jar",):
            p = os.path.join(aars, d, sub)
            if os.path.exists(p):
                jars.append(p)
        libs = os.path.join(aars, d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    return os.pathsep.join(jars)


def make_r():
    """aapt into target/gaps/r, the same command as the pom's."""
    gen = os.path.join(WORK, "r")
    subprocess.run(["rm", "-rf", gen])
    os.makedirs(gen)
    props = open(POM).read()
    pkgs = re.search(r"<app.r.packages>(.*)</app.r.packages>", props).group(1)
    aars = os.path.join(TARGET, "aars")
    res_args, aar_pkgs = [], set()
    for d in sorted(os.listdir(aars)):
        if os.path.isdir(os.path.join(aars, d, "res")):
            res_args += ["-S", os.path.join(aars, d, "res")]
        m = os.path.join(aars, d, "AndroidManifest.xml")
        if os.path.exists(m):
            g = re.search(r'package="([^"]+)"', open(m).read())
            if g:
                aar_pkgs.add(g.group(1))
    os.makedirs(os.path.join(ROOT, "src/main/assets"), exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-I", "/usr/share/android-framework-res/framework-res.apk", "-A", "src/main/assets",
           "-S", "src/main/res"] + res_args + [
           "--extra-packages", ":".join([pkgs] + sorted(aar_pkgs)), "-J", gen,
           "-F", os.path.join(WORK, "res.ap_")]
    r = sh(cmd)
    if r.returncode:
        sys.exit("aapt failed:\n" + r.stdout + r.stderr)
    return [os.path.join(dp, f) for dp, _, fs in os.walk(gen) for f in fs if f.endswith(".java")]


def all_sources():
    files = []
    for root in SOURCE_ROOTS:
        for dp, _, fs in os.walk(os.path.join(ROOT, root)):
            files += [os.path.relpath(os.path.join(dp, f), ROOT) for f in fs if f.endswith(".java")]
    return sorted(files)


def javac(files, r_files, cp, out):
    args = os.path.join(WORK, "args.txt")
    with open(args, "w") as f:
        f.write("\n".join('"%s"' % p for p in [os.path.join(ROOT, x) for x in files] + r_files))
    subprocess.run(["rm", "-rf", out])
    os.makedirs(out)
    cmd = ["javac", "-J-Xmx4g", "-nowarn", "-proc:none", "-encoding", "UTF-8", "--release", "17",
           "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW", "-implicit:none",
           "-cp", cp, "-d", out, "@" + args]
    r = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
    return r.stdout + r.stderr


ERR = re.compile(r"^(\S+\.java):(\d+): error: (.*)$")


def parse(log):
    """[(file, line, message, symbol, location)]"""
    errs, cur = [], None
    for line in log.splitlines():
        m = ERR.match(line)
        if m:
            path = os.path.relpath(m.group(1), ROOT) if os.path.isabs(m.group(1)) else m.group(1)
            cur = [path, int(m.group(2)), m.group(3), "", ""]
            errs.append(cur)
        elif cur is not None and line.strip().startswith("symbol:"):
            cur[3] = " ".join(line.split()[1:])
        elif cur is not None and line.strip().startswith("location:"):
            cur[4] = " ".join(line.split()[1:])
    return [tuple(e) for e in errs if e[0].endswith(".java") and not e[0].startswith("target/")]


def parts_map():
    parts = {}
    if os.path.exists(PARTS):
        for line in open(PARTS, encoding="utf-8"):
            if line.startswith("#") or "\t" not in line:
                continue
            p, part = line.rstrip("\n").split("\t")[:2]
            parts[p] = part
    by_dir = collections.defaultdict(collections.Counter)
    for p, part in parts.items():
        by_dir[os.path.dirname(p)][part] += 1

    def part_of(path):
        if path in parts:
            return parts[path]
        if path.startswith("stubs/"):
            return "stubs"
        d = os.path.dirname(path)
        while d and d not in by_dir:
            d = os.path.dirname(d)
        return by_dir[d].most_common(1)[0][0] if d else "core"
    return part_of


def key_of(e):
    f, line, msg, sym, loc = e
    if msg.startswith("package ") and msg.endswith("does not exist"):
        return "missing package/class", msg[len("package "):-len(" does not exist")]
    if msg.startswith("cannot find symbol"):
        kind = sym.split(" ")[0] if sym else "?"
        name = sym.split(" ", 1)[1] if " " in sym else sym
        if kind == "class":
            where = loc.split(" ", 1)[1] if loc.startswith("package") else ""
            return "missing class", (where + "." if where else "") + name
        lm = re.match(r"class (\S+)", loc)
        if lm and re.search(r"(^|\.)R\.(\w+)$", lm.group(1)):
            return "missing resource", "R.%s.%s" % (lm.group(1).rsplit(".", 1)[1], name)
        if loc:
            return "missing member", "%s -> %s %s" % (re.sub(r"^(class|interface|variable \S+ of type) ", "", loc), kind, name)
        return "missing symbol", "%s %s" % (kind, name)
    return "other", msg


def report(errs, only_part):
    part_of = parts_map()
    groups = collections.defaultdict(lambda: collections.defaultdict(set))
    per_part = collections.defaultdict(set)
    for e in errs:
        part = part_of(e[0])
        per_part[part].add(e[0])
        if only_part and part != only_part:
            continue
        kind, key = key_of(e)
        groups[kind][key].add((e[0], part))
    order = ["missing package/class", "missing class", "missing member", "missing resource", "missing symbol", "other"]
    for kind in order:
        if kind not in groups:
            continue
        items = sorted(groups[kind].items(), key=lambda kv: (-len(kv[1]), kv[0]))
        print("== %s: %d" % (kind, len(items)))
        for key, users in items:
            parts = collections.Counter(p for _, p in users)
            files = sorted(f for f, _ in users)
            shown = ", ".join(os.path.basename(f) for f in files[:4]) + (" +%d" % (len(files) - 4) if len(files) > 4 else "")
            print("  %-70s %3d files [%s] %s" % (key[:200], len(files), " ".join("%s:%d" % kv for kv in parts.most_common()), shown))
    print("== files with errors per part")
    for part, fs in sorted(per_part.items(), key=lambda kv: -len(kv[1])):
        if not only_part or part == only_part:
            print("  %-10s %d" % (part, len(fs)))
    print("errors: %d in %d files" % (len(errs), len({e[0] for e in errs})))


# --- shrink -----------------------------------------------------------------------------------

def strip(src):
    return re.sub(r'//[^\n]*|/\*.*?\*/|"(\\.|[^"\\\n])*"' + r"|'(\\.|[^'\\\n])*'", " ", src, flags=re.S)


def index(files):
    """fqn of each top-level type -> file; per file: package, imports, identifiers."""
    defs, info = {}, {}
    for f in files:
        src = strip(open(os.path.join(ROOT, f), encoding="utf-8", errors="replace").read())
        pkg = re.search(r"^\s*package\s+([\w.]+)\s*;", src, re.M)
        pkg = pkg.group(1) if pkg else ""
        name = os.path.basename(f)[:-5]
        defs[(pkg + "." if pkg else "") + name] = f
        imports = re.findall(r"^\s*import\s+(static\s+)?([\w.]+(?:\.\*)?)\s*;", src, re.M)
        idents = set(re.findall(r"[A-Za-z_$][\w$]*", src))
        fq = set(re.findall(r"\b[a-z][\w]*(?:\.[\w$]+)+", src))
        info[f] = (pkg, [i[1] for i in imports], idents, fq)
    return defs, info


def references(defs, info):
    by_pkg = collections.defaultdict(dict)
    for fqn, f in defs.items():
        pkg, _, name = fqn.rpartition(".")
        by_pkg[pkg][name] = f
    refs = {}
    for f, (pkg, imports, idents, fq) in info.items():
        r = set()
        for name, g in by_pkg[pkg].items():
            if name in idents:
                r.add(g)
        for imp in imports:
            if imp.endswith(".*"):
                for name, g in by_pkg[imp[:-2]].items():
                    if name in idents:
                        r.add(g)
            else:
                parts = imp.split(".")
                for k in range(len(parts), 0, -1):
                    g = defs.get(".".join(parts[:k]))
                    if g:
                        r.add(g)
                        break
        for q in fq:
            parts = q.split(".")
            for k in range(len(parts), 1, -1):
                g = defs.get(".".join(parts[:k]))
                if g:
                    r.add(g)
                    break
        r.discard(f)
        refs[f] = r
    return refs


def close(bad, refs):
    users = collections.defaultdict(set)
    for f, rs in refs.items():
        for g in rs:
            users[g].add(f)
    todo = list(bad)
    while todo:
        g = todo.pop()
        for f in users[g]:
            if f not in bad:
                bad.add(f)
                todo.append(f)
    return bad


def write_excludes(excluded):
    pom = open(POM, encoding="utf-8").read()
    lines = []
    for f in sorted(excluded):
        for root in SOURCE_ROOTS:
            if f.startswith(root + "/"):
                lines.append("            <exclude>%s</exclude>" % f[len(root) + 1:])
    i = pom.index("<excludes>", pom.index(BEGIN)) + len("<excludes>")
    j = pom.index("</excludes>", i)
    pom = pom[:i] + "\n" + "\n".join(lines) + ("\n" if lines else "") + "          " + pom[j:]
    open(POM, "w", encoding="utf-8").write(pom)


def current_excludes():
    pom = open(POM, encoding="utf-8").read()
    i = pom.index(BEGIN)
    j = pom.index(END, i)
    return set(re.findall(r"<exclude>(.*?)</exclude>", pom[i:j]))


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--part")
    ap.add_argument("--shrink", action="store_true")
    ap.add_argument("--last", action="store_true")
    a = ap.parse_args()
    global WORK
    os.makedirs(WORK, exist_ok=True)
    log_file = os.path.join(WORK, "javac.log")
    if a.last:
        print("from the log of " + time.ctime(os.path.getmtime(log_file)))
        report(parse(open(log_file).read()), a.part)
        return
    WORK = tempfile.mkdtemp(prefix="run-", dir=WORK)
    started = time.ctime()
    cp = class_path()
    r_files = make_r()
    files = all_sources()
    log = javac(files, r_files, cp, os.path.join(WORK, "classes"))
    with open(log_file + ".tmp", "w") as f:
        f.write(log)
    os.replace(log_file + ".tmp", log_file)
    errs = parse(log)
    if not a.shrink:
        subprocess.run(["rm", "-rf", WORK])
        print("compiled at " + started)
        report(errs, a.part)
        return
    before = current_excludes()
    defs, info = index(files)
    refs = references(defs, info)
    bad = close({e[0] for e in errs}, refs)
    for rnd in range(1, 30):
        keep = [f for f in files if f not in bad]
        log = javac(keep, r_files, cp, os.path.join(WORK, "classes"))
        new = {e[0] for e in parse(log)}
        print("round %d: %d files in, %d with errors" % (rnd, len(keep), len(new)))
        if not new:
            break
        close(bad | new, refs)
        bad |= new
        bad = close(bad, refs)
    write_excludes(bad)
    after = current_excludes()
    back = after - before
    print("excluded: %d of %d files (was %d)" % (len(after), len(files), len(before)))
    if back:
        print("NOTE: %d files compiled before and not now:" % len(back))
        for f in sorted(back)[:50]:
            print("  " + f)
    subprocess.run(["rm", "-rf", WORK])


if __name__ == "__main__":
    main()
