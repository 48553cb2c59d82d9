#!/usr/bin/env python3
"""Writes build-includes.txt: every file of src/main/java that compiles, together with what it uses.

Starts from all files (less build-excludes.txt), compiles, drops each file that has an error of its
own, and compiles again until nothing is left to drop. Kotlin is compiled first (javac does not run
while kotlinc fails), then javac; a file dropped by javac can break Kotlin again, so both repeat.

    python3 build-tools/select-sources.py [mvn args...]
"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
INCLUDES = os.path.join(ROOT, "build-includes.txt")
EXCLUDES = os.path.join(ROOT, "build-excludes.txt")
# the Dagger component declaration: kapt (dagger-compiler) runs only while it is selected (pom.xml)
COMPONENT = os.path.join("app", "di", "AppComponent.java")
ERROR = re.compile(r"(?:file://)?\S*?/target/selected-src/(\S+?\.(?:kt|java))[:\[]")


def excluded():
    patterns = [l.strip() for l in open(EXCLUDES) if l.strip() and not l.startswith("#")] \
        if os.path.exists(EXCLUDES) else []
    rx = []
    for p in patterns:
        r = re.escape(p).replace(r"\*\*/", "(?:.*/)?").replace(r"\*\*", ".*").replace(r"\*", "[^/]*")
        if p.endswith("/"):
            r += ".*"
        rx.append(re.compile(r + "$"))
    return lambda f: any(r.match(f) for r in rx)


def main():
    skip = excluded()
    files = set()
    for d, _, names in os.walk(SRC):
        for n in names:
            if n.endswith((".kt", ".java")):
                f = os.path.relpath(os.path.join(d, n), SRC)
                if not skip(f):
                    files.add(f)
    WORK = os.path.join(tempfile.mkdtemp(), "includes.txt")  # outside target/, which clean empties
    rounds = 0
    while True:
        rounds += 1
        with open(WORK, "w") as out:
            out.write("".join(f + "\n" for f in sorted(files)))
        log = subprocess.run(["mvn", "-B", "clean", "compile", "-Dsources.includes.file=" + WORK, *sys.argv[1:]],
                             cwd=ROOT, capture_output=True, text=True).stdout
        bad = {m.group(1) for line in log.splitlines() if "ERROR" in line or line.startswith("e:")
               for m in [ERROR.search(line)] if m} & files
        if not bad and COMPONENT in files and "kapt (kapt)" in log and "BUILD SUCCESS" not in log:
            bad = {COMPONENT}  # kapt failed on no file of its own: the graph is not complete yet
        print(f"round {rounds}: {len(files)} files, {len(bad)} with errors", flush=True)
        if not bad:
            if "BUILD SUCCESS" not in log:
                sys.stdout.write(log[-5000:])
                sys.exit("build failed without a file to drop")
            break
        files -= bad
    with open(INCLUDES, "w") as out:
        out.write("".join(f + "\n" for f in sorted(files)))
    print(f"{len(files)} files in {os.path.relpath(INCLUDES, ROOT)}")


if __name__ == "__main__":
    main()
