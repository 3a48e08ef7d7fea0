#!/usr/bin/env python3
"""Prints the gaps from ONE javac run over all sources together, and shrinks the build's excludes.

  python3 tools/gaps.py                 all gaps, grouped; the full log is target/gaps/javac.log
  python3 tools/gaps.py --part home     the same, only for the files of one part
  python3 tools/gaps.py --shrink        writes into pom.xml the largest set of excludes that compiles
  python3 tools/gaps.py --last [--part] reports again from the last run's log, compiling nothing
  python3 tools/gaps.py --why FILE      why a file stays out: the chain of files it uses down to one with errors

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
                "-DincludeScope=compile"])
        if r.returncode:
            sys.exit(r.stdout + r.stderr)
    jars = [j for j in open(cp_file).read().strip().split(os.pathsep) if j.endswith(".jar")]
    aars = os.path.join(TARGET, "aars")
    if not os.path.isdir(aars):
        sys.exit("run `mvn -q generate-sources` first")
    for d in sorted(os.listdir(aars)):
        if os.path.exists(os.path.join(aars, d, "classes.jar")):
            jars.append(os.path.join(aars, d, "classes.jar"))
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


def all_sources(ext=".java"):
    files = []
    for root in SOURCE_ROOTS:
        for dp, _, fs in os.walk(os.path.join(ROOT, root)):
            files += [os.path.relpath(os.path.join(dp, f), ROOT) for f in fs if f.endswith(ext)]
    return sorted(files)


def kotlinc_path():
    """the Kotlin compiler of the pom's kotlin.version, resolved by Maven once"""
    version = re.search(r"<kotlin.version>(.*)</kotlin.version>", open(POM).read()).group(1)
    d = os.path.join(TARGET, "gaps", "kotlinc-" + version)
    cp_file = os.path.join(d, "cp.txt")
    if not os.path.exists(cp_file):
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>gaps</groupId><artifactId>kotlinc</artifactId><version>1</version><dependencies>'
                    '<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId>'
                    '<version>%s</version></dependency></dependencies></project>' % version)
        r = subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=cp.txt"], cwd=d,
                           capture_output=True, text=True)
        if r.returncode:
            sys.exit(r.stdout + r.stderr)
    return open(cp_file).read().strip()


def kotlinc(files, r_dir, cp, out):
    """Kotlin first, as in the build: it reads the Java sources, and javac then reads its classes."""
    subprocess.run(["rm", "-rf", out])
    os.makedirs(out)
    if not files:
        return ""
    roots = ",".join(os.path.join(ROOT, r) for r in SOURCE_ROOTS + [r_dir])
    cmd = ["java", "-Xmx3g", "-cp", kotlinc_path(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib",
           "-no-reflect", "-jvm-target", "17", "-Xskip-metadata-version-check", "-cp", cp,
           "-Xjava-source-roots=" + roots, "-d", out] + kotlin_args() + [os.path.join(ROOT, f) for f in files
                                                                          if os.path.exists(os.path.join(ROOT, f))]
    r = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
    return r.stdout + r.stderr


def kotlin_args():
    """the extra kotlinc flags of the pom's <arg line="..."> (besides the fixed ones kotlinc() passes)"""
    m = re.search(r'<arg line="-no-stdlib -no-reflect -jvm-target 17 -Xskip-metadata-version-check([^"]*)"/>', open(POM).read())
    return (m.group(1).split() if m else []) + os.environ.get("GAPS_KOTLIN_ARGS", "").split()
KT_ERR = re.compile(r"^(\S+\.kt):(\d+):\d+: error: (.*)$")


def parse_kt(log):
    errs = []
    for line in log.splitlines():
        m = KT_ERR.match(line)
        if m:
            path = os.path.relpath(m.group(1), ROOT) if os.path.isabs(m.group(1)) else m.group(1)
            msg = m.group(3)
            u = re.match(r"unresolved reference '([^']+)'", msg)
            errs.append((path, int(m.group(2)), "cannot find symbol" if u else msg,
                         ("symbol " + u.group(1)) if u else "", ""))
    return errs


def compile_kotlin(kt, refs, r_dir, cp, out, log_parts):
    """the largest set of Kotlin files that compiles (with what they use): (good files, errors of the first run)"""
    bad, first = set(), None
    for _ in range(10):
        keep = [f for f in kt if f not in bad]
        log = kotlinc(keep, r_dir, cp, out)
        log_parts.append(log)
        errs = parse_kt(log)
        if first is None:
            first = errs
        if not errs and (not keep or os.listdir(out)):
            return keep, first
        new = {e[0] for e in errs} or set(keep)
        bad = close(bad | new, refs)
    return [], first or []


def javac(files, r_files, cp, out, kotlin_out=None):
    for _ in range(3):
        log = javac_once([f for f in files if os.path.exists(os.path.join(ROOT, f))], r_files, cp, out, kotlin_out)
        if "error: file not found:" not in log:
            break
    return log


def javac_once(files, r_files, cp, out, kotlin_out):
    args = os.path.join(WORK, "args.txt")
    with open(args, "w") as f:
        f.write("\n".join('"%s"' % p for p in [os.path.join(ROOT, x) for x in files] + r_files))
    subprocess.run(["rm", "-rf", out])
    os.makedirs(out)
    cmd = ["javac", "-J-Xmx4g", "-nowarn", "-proc:none", "-encoding", "UTF-8", "--release", "17",
           "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW", "-implicit:none",
           "-cp", cp + (os.pathsep + kotlin_out if kotlin_out else ""), "-d", out, "@" + args]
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
        pkg = re.search(r"^\s*package\s+([\w.]+)", src, re.M)
        pkg = pkg.group(1) if pkg else ""
        name = os.path.basename(f).rsplit(".", 1)[0]
        if f.endswith(".java"):
            defs[(pkg + "." if pkg else "") + name] = f
        else:
            for n in re.findall(r"^\s*(?:[a-z]+\s+)*(?:class|interface|object)\s+(\w+)", src, re.M):
                defs.setdefault((pkg + "." if pkg else "") + n, f)
        imports = re.findall(r"^\s*import\s+(static\s+)?([\w.]+(?:\.\*)?)\s*;?\s*$", src, re.M)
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
        r, named = set(), set()
        for imp in imports:
            if not imp.endswith(".*"):
                parts = imp.split(".")
                named.add(parts[-1])
                for k in range(len(parts), 0, -1):
                    g = defs.get(".".join(parts[:k]))
                    if g:
                        r.add(g)
                        break
        # a simple name: a single-type import shadows the package's own class, which shadows a wildcard import
        for name, g in by_pkg[pkg].items():
            if name in idents and name not in named:
                r.add(g)
        for imp in imports:
            if imp.endswith(".*"):
                for name, g in by_pkg[imp[:-2]].items():
                    if name in idents and name not in named and name not in by_pkg[pkg]:
                        r.add(g)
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


WHY = {}


def close(bad, refs):
    """bad, plus every file that uses a bad one (WHY: which one it uses)"""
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
                WHY[f] = g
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


def write_kotlin(kept):
    pom = open(POM, encoding="utf-8").read()
    i = pom.index("\n", pom.index("<!-- KOTLIN BEGIN")) + 1
    j = pom.index("<!-- KOTLIN END", i)
    lines = ['                <arg file="%s"/>' % f for f in sorted(kept)]
    pom = pom[:i] + "".join(l + "\n" for l in lines) + "                " + pom[j:]
    open(POM, "w", encoding="utf-8").write(pom)


def parse_all(log):
    return parse(log) + parse_kt(log)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--part")
    ap.add_argument("--shrink", action="store_true")
    ap.add_argument("--last", action="store_true")
    ap.add_argument("--why")
    a = ap.parse_args()
    global WORK
    os.makedirs(WORK, exist_ok=True)
    log_file = os.path.join(WORK, "javac.log")
    if a.last:
        print("from the log of " + time.ctime(os.path.getmtime(log_file)))
        report(parse_all(open(log_file).read()), a.part)
        return
    WORK = tempfile.mkdtemp(prefix="run-", dir=WORK)
    started = time.ctime()
    cp = class_path()
    r_files = make_r()
    r_dir = os.path.join(WORK, "r")
    files, kt = all_sources(), all_sources(".kt")
    defs, info = index(files + kt)
    refs = references(defs, info)
    kout, jout = os.path.join(WORK, "kotlin"), os.path.join(WORK, "classes")
    logs = []
    good_kt, kt_errs = compile_kotlin(kt, refs, r_dir, cp, kout, logs)
    log = javac(files, r_files, cp, jout, kout)
    with open(log_file + ".tmp", "w") as f:
        f.write(logs[0] + "\n" + log if logs else log)
    os.replace(log_file + ".tmp", log_file)
    errs = parse(log) + kt_errs
    if a.why:
        subprocess.run(["rm", "-rf", WORK])
        own = collections.defaultdict(list)
        for e in errs:
            own[e[0]].append(e)
        close({e[0] for e in parse(log)} | (set(kt) - set(good_kt)), refs)
        f = os.path.relpath(os.path.abspath(a.why), ROOT)
        while f in WHY and f not in own:
            print(f + "  uses")
            f = WHY[f]
        print(f + ("  has errors:" if f in own else "  compiles"))
        for e in own.get(f, [])[:8]:
            print("  %d: %s %s %s" % e[1:])
        return
    if not a.shrink:
        subprocess.run(["rm", "-rf", WORK])
        print("compiled at " + started + " (Kotlin: %d of %d files compile)" % (len(good_kt), len(kt)))
        report(errs, a.part)
        return
    before = current_excludes()
    bad = close({e[0] for e in parse(log)} | (set(kt) - set(good_kt)), refs)
    for rnd in range(1, 30):
        keep_kt = [f for f in kt if f not in bad]
        new = {e[0] for e in parse_kt(kotlinc(keep_kt, r_dir, cp, kout))}
        if not new:
            keep = [f for f in files if f not in bad]
            new = {e[0] for e in parse(javac(keep, r_files, cp, jout, kout))}
            print("round %d: %d Java and %d Kotlin files in, %d with errors" % (rnd, len(keep), len(keep_kt), len(new)))
        if not new:
            break
        bad = close(bad | new, refs)
    write_excludes(f for f in bad if f.endswith(".java"))
    write_kotlin(f for f in kt if f not in bad)
    after = current_excludes()
    back = after - before
    print("excluded: %d of %d Java files (was %d); Kotlin files in: %d of %d"
          % (len(after), len(files), len(before), len([f for f in kt if f not in bad]), len(kt)))
    if back:
        print("NOTE: %d files compiled before and not now:" % len(back))
        for f in sorted(back)[:50]:
            print("  " + f)
    subprocess.run(["rm", "-rf", WORK])


if __name__ == "__main__":
    main()
