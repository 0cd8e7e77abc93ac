#!/usr/bin/env python3
"""Kotlin only: mends the library calls that compiled-form Compose code makes under obfuscated names, after
tools/compose-mend.py has mended the runtime (README "Compose convention": the letters and bridges listed there):
foundation-layout size/padding calls, Alignment/Arrangement, Color longs, shapes, clip/shadow/background/semantics,
measure policies, Row/ColumnScope align/weight, Text/Icon/resource bridges, runtime composables through ComposeCall,
the hiltViewModel block, kotlin.text, LaunchedEffect/scroll/gradient, the runtime's readable stand-in names, and
restart lambdas whose synthesized class the tree lacks. Each rule matches one call shape only; check every diff.
usage: tools/compose-mend-calls.py FILE.kt..."""
import os
import re
import sys

def find_calls(s, head):
    """yield (start, end, args[]) for head( ... ) with balanced parens"""
    out = []
    for m in re.finditer(r'(?<![\w.])' + re.escape(head) + r'\(', s):
        i = m.end(); depth = 1; args = []; cur = i; instr = None
        while i < len(s) and depth:
            ch = s[i]
            if instr:
                if ch == '\\': i += 1
                elif ch == instr: instr = None
            elif ch in '"\'': instr = ch
            elif ch in '([{': depth += 1
            elif ch in ')]}': depth -= 1
            elif ch == ',' and depth == 1:
                args.append(s[cur:i]); cur = i + 1
            i += 1
        args.append(s[cur:i - 1])
        out.append((m.start(), i, [a.strip() for a in args]))
    return out

def recv(a):
    return a if re.fullmatch(r'[\w.]+(\([^()]*\))?(!!)?', a) and not re.fullmatch(r'[\d.]+[fF]?', a) else '(' + a + ')'

def named(names, vals, mask):
    parts = []
    for k, (n, v) in enumerate(zip(names, vals)):
        if mask is not None and mask & (1 << k): continue
        parts.append(f'{n} = {v}' if mask is not None else v)
    return ', '.join(parts)

# name -> (function, param names, has default mask)
SIZE = {'a': ('defaultMinSize', ['minWidth', 'minHeight'], False), 'c': ('fillMaxHeight', ['fraction'], False),
        'd': ('fillMaxSize', ['fraction'], False), 'f': ('fillMaxWidth', ['fraction'], False),
        'h': ('height', ['height'], False), 'j': ('heightIn', ['min', 'max'], True),
        'o': ('size', ['size'], False), 'p': ('size', ['width', 'height'], False), 's': ('width', ['width'], False),
        'v': ('wrapContentHeight', ['align', 'unbounded'], True), 'y': ('wrapContentWidth', ['align', 'unbounded'], True)}
PAD = {'k': ('padding', ['paddingValues'], False), 'l': ('padding', ['all'], False),
       'm': ('padding', ['horizontal', 'vertical'], False), 'n': ('padding', ['horizontal', 'vertical'], True),
       'o': ('padding', ['start', 'top', 'end', 'bottom'], False), 'p': ('padding', ['start', 'top', 'end', 'bottom'], True)}
PADV = {'a': ['horizontal', 'vertical'], 'c': ['start', 'top', 'end', 'bottom']}
ALIGN = 'TopStart TopCenter TopEnd CenterStart Center CenterEnd BottomStart BottomCenter BottomEnd Top CenterVertically Bottom Start CenterHorizontally End'.split()
ARR = 'Start End Top Bottom Center SpaceEvenly SpaceBetween SpaceAround'.split()

def mend_layout(s):
    used = set()
    for heads, table in ((['androidx.compose.foundation.layout.d_2'], SIZE), (['androidx.compose.foundation.layout.a_2'], PAD)):
        for h in heads:
            for letter, (fn, names, dflt) in table.items():
                while True:
                    calls = [c for c in find_calls(s, h + '.' + letter)]
                    if not calls: break
                    st, en, args = calls[-1]
                    if dflt:
                        if len(args) != len(names) + 2: break
                        mask = int(args[-1]) if re.fullmatch(r'\d+', args[-1]) else None
                        if mask is None: break
                        rep = f'{recv(args[0])}.{fn}({named(names, args[1:-1], mask)})'
                    else:
                        if len(args) != len(names) + 1: break
                        rep = f'{recv(args[0])}.{fn}({", ".join(args[1:])})'
                    s = s[:st] + rep + s[en:]; used.add(fn)
    for letter, names in PADV.items():
        h = 'androidx.compose.foundation.layout.a_2.' + letter
        while True:
            calls = find_calls(s, h)
            if not calls: break
            st, en, args = calls[-1]
            if len(args) != len(names) + 1 or not re.fullmatch(r'\d+', args[-1]): break
            s = s[:st] + f'PaddingValues({named(names, args[:-1], int(args[-1]))})' + s[en:]; used.add('PaddingValues')
    for i, n in enumerate(ALIGN):
        s = re.sub(r'(?<![\w.])n1\.b_2\.' + chr(ord('b') + i) + r'\b', 'Alignment.' + n, s)
    if 'Alignment.' in s: used.add('ui:Alignment')
    for i, n in enumerate(ARR):
        s = re.sub(r'(?<![\w.])(g0|bitflags)\.l_2\.' + chr(ord('a') + i) + r'\b(?!\()', 'Arrangement.' + n, s)
    if 'Arrangement.' in s: used.add('Arrangement')
    imports = []
    for u in sorted(used):
        imp = 'import androidx.compose.ui.Alignment' if u == 'ui:Alignment' else 'import androidx.compose.foundation.layout.' + u
        if not re.search('^' + re.escape(imp) + r'\s*$', s, re.M): imports.append(imp)
    if imports:
        m = re.search(r'^import .*$', s, re.M)
        if m: s = s[:m.start()] + '\n'.join(imports) + '\n' + s[m.start():]
        else:
            m = re.search(r'^package .*$', s, re.M); s = s[:m.end()] + '\n\n' + '\n'.join(imports) + s[m.end():]
    return s


def short_heads(s, pkgs, cls):
    """full and imported-short heads for an obfuscated class"""
    heads = [p + '.' + cls for p in pkgs]
    if any(re.search(r'^import ' + re.escape(p) + r'\.' + cls + r'\s*$', s, re.M) for p in pkgs):
        heads.append(cls)
    return heads

def drop_unused_imports(s, pkgs, cls):
    for p in pkgs:
        imp = re.search(r'^import ' + re.escape(p) + r'\.' + cls + r'\s*\n', s, re.M)
        if imp:
            rest = s[:imp.start()] + s[imp.end():]
            if not re.search(r'(?<![\w.])' + cls + r'\b', rest):
                s = rest
    return s

def rewrite(s, heads, fn):
    for h in heads:
        while True:
            calls = find_calls(s, h)
            done = False
            for st, en, args in reversed(calls):
                r = fn(args)
                if r is not None:
                    s = s[:st] + r + s[en:]; done = True; break
            if not done: break
    return s

RULES = [
    (['g0', 'bitflags'], 'y_2', 'a', lambda a: len(a) == 4 and f'compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy({", ".join(a)})'),
    (['g0', 'bitflags'], 'j2_2', 'a', lambda a: len(a) == 4 and f'compose.bridge.RowMeasurePolicy.rowMeasurePolicy({", ".join(a)})'),
    (['g0', 'bitflags'], 's_2', 'e', lambda a: len(a) == 2 and f'compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy({", ".join(a)})'),
    (['g0', 'bitflags'], 's_2', 'a', lambda a: len(a) == 3 and f'compose.bridge.Box({", ".join(a)})'),
    (['g0', 'bitflags'], 'd_2', 'b', lambda a: len(a) == 2 and f'compose.bridge.Spacer({a[1]}, {a[0]}, 0)'),
    (['gw'], 'e_2', 'J', lambda a: len(a) == 2 and f'compose.bridge.stringResource({a[1]}, {a[0]}, 0)'),
    (['gw'], 'c_2', 'M', lambda a: len(a) == 3 and f'compose.bridge.painterResource({a[0]}, {a[2]}, {a[1]})'),
    (['x0'], 'h8_2', 'b', lambda a: len(a) == 20 and f'compose.bridge.Text({", ".join(a[:6] + ["null"] + a[6:])})'),
    (['x0'], 'h8_2', 'c', lambda a: len(a) == 22 and f'compose.bridge.Text({", ".join(a)})'),
    (['x0'], 'r2_2', 'a', lambda a: len(a) == 7 and f'compose.bridge.Icon({", ".join(a)})'),
    (['j1'], 'c_2', 'd', lambda a: len(a) == 3 and f'ComposeCall.value({a[2]}) {{ rememberComposableLambda({a[0]}, true, {a[1]}) }}'),
]

def mend_bridges(s):
    for pkgs, cls, m, fn in RULES:
        heads = [h + '.' + m for h in short_heads(s, pkgs, cls)]
        s2 = rewrite(s, heads, lambda a: fn(a) or None)
        if s2 != s:
            s = drop_unused_imports(s2, pkgs, cls)
    if 'ComposeCall.value(' in s and not re.search(r'^import compose\.bridge\.ComposeCall\s*$', s, re.M):
        s = add_import(s, 'compose.bridge.ComposeCall')
    if 'rememberComposableLambda(' in s:
        s = add_import(s, 'androidx.compose.runtime.internal.rememberComposableLambda')
    # restart scope: x.d = f  -> x.updateScope(f as (Composer, Int) -> Unit)
    def scope(mm):
        return f'{mm.group(1)}{mm.group(2)}.updateScope({mm.group(3)} as (androidx.compose.runtime.Composer, Int) -> Unit)'
    s = re.sub(r'^(\s*)(\w*[sS]cope\w*|endScope|restart\w*)\.d = (.+?)\s*$', scope, s, flags=re.M)
    return s

def add_import(s, name):
    imp = 'import ' + name
    if re.search('^' + re.escape(imp) + r'\s*$', s, re.M): return s
    m = re.search(r'^import .*$', s, re.M)
    return s[:m.start()] + imp + '\n' + s[m.start():] if m else s

COLORS = 'Black Blue Cyan DarkGray Gray Green LightGray Magenta Red Transparent Unspecified White Yellow'.split()
def mend_color(s):
    for head in ['qi.e_2.v', 'NodeHelpers.setCompositeKeyHash']:
        s = rewrite(s, [head], lambda a: len(a) == 4 and f'{a[1]}.updateRememberedValue({a[0]}); {a[1]}.apply({a[2]}, {a[3]})' or None)
    s = re.sub(r'^import NodeHelpers\s*\n', '', s, flags=re.M)
    # Color (u1.f0_2) in compiled form: packed longs
    heads = short_heads(s, ['u1'], 'f0_2')
    for h in heads:
        s = rewrite(s, [h + '.b'], lambda a: len(a) == 2 and f'Color({a[0]}.toULong()).copy(alpha = {a[1]}).value.toLong()' or None)
        s = rewrite(s, [h + '.c'], lambda a: len(a) == 2 and f'({a[0]} == {a[1]})' or None)
        s = rewrite(s, [h], lambda a: len(a) == 1 and f'Color({a[0]}.toULong())' or None)
        s = re.sub(r'\(([^()]+) as ' + re.escape(h) + r'\)\.a\b', r'(\1 as Color).value.toLong()', s)
        for i, n in enumerate(COLORS):
            s = re.sub(r'(?<![\w.])' + re.escape(h) + r'\.' + chr(97 + i) + r'\b(?![(\w])', f'Color.{n}.value.toLong()', s)
        s = re.sub(r'(?<![\w.])' + re.escape(h) + r'\?', 'Color?', s)
        s = re.sub(r'(?<=<)' + re.escape(h) + r'(?=>)', 'Color', s)
    if re.search(r'(?<![\w.])Color[(.?]', s):
        s2 = drop_unused_imports(s, ['u1'], 'f0_2')
        s = add_import(s2, 'androidx.compose.ui.graphics.Color') if not re.search(r'^import androidx\.compose\.ui\.graphics\.Color\s*$', s2, re.M) else s2
    return s

def mend_state(s):
    for n in re.findall(r'\b(\w+)\s*(?::\s*androidx\.compose\.runtime\.Composer|=\s*\w+ as androidx\.compose\.runtime\.Composer)\b', s):
        s = re.sub(r'(?<![\w.])' + n + r'\.V\(', n + '.startReplaceableGroup(', s)
    heads = short_heads(s, ['b1', 'composition'], 'x_2')
    for h in heads:
        s = rewrite(s, [h + '.A'], lambda a: len(a) == 2 and f'androidx.compose.runtime.mutableStateOf({a[0]}, {a[1]})' or None)
        s = rewrite(s, [h + '.D'], lambda a: len(a) == 2 and f'ComposeCall.value({a[1]}) {{ androidx.compose.runtime.rememberUpdatedState({a[0]}) }}' or None)
        s = rewrite(s, [h + '.q'], lambda a: len(a) == 3 and f'ComposeCall.value({a[1]}) {{ {recv(a[0])}.collectAsState() }}' or None)
        s = rewrite(s, [h + '.b'], lambda a: len(a) == 4 and f'ComposeCall.call({a[2]}) {{ androidx.compose.runtime.CompositionLocalProvider(*{a[0]}, content = {a[1]} as @androidx.compose.runtime.Composable () -> Unit) }}' or None)
    if '.collectAsState()' in s: s = add_import(s, 'androidx.compose.runtime.collectAsState')
    if 'ComposeCall.' in s: s = add_import(s, 'compose.bridge.ComposeCall')
    s = re.sub(r'(?<![\w.])(b1\.|composition\.)?m1_2\.e\b', 'androidx.compose.runtime.structuralEqualityPolicy()', s)
    for p in ['b1', 'composition']:
        for c in ['x_2', 'm1_2']:
            s = drop_unused_imports(s, [p], c)
    return s
def mend_scopes(s):
    for el, br in [('VerticalAlignElement', 'RowScopeInstance'), ('HorizontalAlignElement', 'ColumnScopeInstance')]:
        s = re.sub(r'\.n\((?=' + el + r'\()', '.then(', s)
        s = rewrite(s, [el], lambda a, br=br: len(a) == 1 and f'compose.bridge.{br}.align(androidx.compose.ui.Modifier, {a[0]})' or None)
        s = re.sub(r'^import androidx\.compose\.foundation\.layout\.' + el + r'\s*\n', '', s, flags=re.M)
    heads = short_heads(s, ['g0', 'bitflags'], 'l2_2')
    s2 = rewrite(s, [h + '.a' for h in heads], lambda a: len(a) == 2 and f'compose.bridge.RowScopeInstance.weight({a[0]}, {a[1]})' or None)
    if s2 != s: s = drop_unused_imports(s2, ['g0', 'bitflags'], 'l2_2')
    s = re.sub(r'\bas MutableState(?![<\w])', 'as MutableState<Any?>', s)
    return s
ALIGNS = {1: 'Left', 2: 'Right', 3: 'Center', 4: 'Justify', 5: 'Start', 6: 'End'}
def mend_shapes(s):
    o = s; imps = set()
    def R(pkgs, cls, m, fn, imp=None):
        nonlocal s
        heads = [h + '.' + m for h in short_heads(s, pkgs, cls)]
        s2 = rewrite(s, heads, lambda a: fn(a) or None)
        if s2 != s:
            s = s2
            if imp: imps.update(imp)
    R(['u1'], 's1_2', 'c', lambda a: len(a) == 1 and f'Color({a[0]}).value.toLong()', ['androidx.compose.ui.graphics.Color'])
    R(['u1'], 's1_2', 'd', lambda a: len(a) == 1 and f'Color({a[0]}).value.toLong()', ['androidx.compose.ui.graphics.Color'])
    R(['f3'], 'w_2', '', None)
    for h in short_heads(s, ['f3'], 'w_2'):
        s2 = rewrite(s, [h], lambda a: len(a) == 1 and re.fullmatch(r'[1-6]', a[0]) and f'TextAlign.{ALIGNS[int(a[0])]}' or None)
        if s2 != s: s = s2; imps.add('androidx.compose.ui.text.style.TextAlign')
    R(['m0'], 'f_2', 'a', lambda a: len(a) == 1 and f'RoundedCornerShape({a[0]})', ['androidx.compose.foundation.shape.RoundedCornerShape'])
    R(['m0'], 'f_2', 'b', lambda a: len(a) == 4 and f'RoundedCornerShape({", ".join(a)})', ['androidx.compose.foundation.shape.RoundedCornerShape'])
    R(['gw'], 'c_2', 'v', lambda a: len(a) == 2 and f'{recv(a[0])}.clip({a[1]})', ['androidx.compose.ui.draw.clip'])
    R(['gw'], 'e_2', 'H', lambda a: len(a) == 4 and a[3] == '30' and f'{recv(a[0])}.shadow({a[1]})', ['androidx.compose.ui.draw.shadow'])
    R(['androidx.compose'], 'foundation.a_2', 'b', lambda a: len(a) == 3 and f'{recv(a[0])}.background(Color({a[1]}.toULong()), {a[2]})',
      ['androidx.compose.foundation.background', 'androidx.compose.ui.graphics.Color'])
    R(['androidx.compose'], 'foundation.a_2', 'a', lambda a: len(a) == 4 and a[3] == '6' and f'{recv(a[0])}.background({a[1]})', ['androidx.compose.foundation.background'])
    P = 'androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit'
    R(['s2'], 'p_2', 'b', lambda a: len(a) == 3 and f'{recv(a[0])}.semantics({a[1]}, {a[2]} as {P})', ['androidx.compose.ui.semantics.semantics'])
    R(['s2'], 'p_2', 'a', lambda a: len(a) == 2 and f'{recv(a[0])}.clearAndSetSemantics({a[1]} as {P})', ['androidx.compose.ui.semantics.clearAndSetSemantics'])
    for h in short_heads(s, ['u1'], 's1_2'):
        s2 = re.sub(r'(?<![\w.])' + re.escape(h) + r'\.a\b(?!\()', 'RectangleShape', s)
        if s2 != s: s = s2; imps.add('androidx.compose.ui.graphics.RectangleShape')
    for h in short_heads(s, ['m0'], 'f_2'):
        s2 = re.sub(r'(?<![\w.])' + re.escape(h) + r'\.a\b(?!\()', 'CircleShape', s)
        if s2 != s: s = s2; imps.add('androidx.compose.foundation.shape.CircleShape')
    for h in short_heads(s, ['l3'], 'g_2'):
        s2 = rewrite(s, [h], lambda a: len(a) == 1 and f'Dp({a[0]})' or None)
        s2 = re.sub(r'\(([^()]+) as ' + re.escape(h) + r'\)\.b\b', r'(\1 as Dp).value', s2)
        s2 = re.sub(r'(?<![\w.])' + re.escape(h) + r'(?=[?\s,)>])', 'Dp', s2)
        if s2 != s: s = s2; imps.add('androidx.compose.ui.unit.Dp')
    # V on any composer-like name that also calls startRestartGroup / endReplaceGroup
    for n in set(re.findall(r'\b(\w+)\.(?:startRestartGroup|endReplaceGroup|startReplaceGroup)\(', s)):
        s = re.sub(r'(?<![\w.])' + n + r'\.V\(', n + '.startReplaceableGroup(', s)
    if s != o:
        for pk, c in [('u1', 's1_2'), ('f3', 'w_2'), ('m0', 'f_2'), ('l3', 'g_2'), ('s2', 'p_2')]:
            s = drop_unused_imports(s, [pk], c)
        for i in sorted(imps): s = add_import(s, i)
    return s
def mend_viewmodel(s):
    o = s
    s = rewrite(s, ['x5.b_2.a'], lambda a: len(a) == 1 and f'ComposeCall.value({a[0]}) {{ LocalViewModelStoreOwner.current }}' or None)
    s = rewrite(s, ['gw.a_2.C'], lambda a: len(a) == 2 and f'compose.bridge.HiltViewModelFactory.createHiltViewModelFactory({a[0]}, {a[1]}, 0)' or None)
    s = rewrite(s, ['k60.b_2.c0'], lambda a: len(a) == 6 and f'ComposeCall.value({a[5]}) {{ viewModel({", ".join(a[:5])}) }}' or None)
    s = re.sub(r'\bandroidx\.lifecycle\.k\b(?!\w)', 'androidx.lifecycle.HasDefaultViewModelProviderFactory', s)
    s = re.sub(r'(?<![\w.])w5\.a_2\.b\b', 'androidx.lifecycle.viewmodel.CreationExtras.Empty', s)
    s = re.sub(r'(?<![\w.])w5\.c_2\b', 'androidx.lifecycle.viewmodel.CreationExtras', s)
    # wrapContentHeight/Width without the unbounded argument (R8 left align and mask)
    for L, fn in [('v', 'wrapContentHeight'), ('y', 'wrapContentWidth')]:
        def w(a, fn=fn):
            if len(a) != 3 or not re.fullmatch(r'\d+', a[2]): return None
            m = int(a[2]); used.add(fn)
            return f'{recv(a[0])}.{fn}({"" if m & 1 else "align = " + a[1]})'
        used = set()
        s2 = rewrite(s, ['androidx.compose.foundation.layout.d_2.' + L], w)
        if s2 != s: s = add_import(s2, 'androidx.compose.foundation.layout.' + fn)
    if s != o:
        if 'LocalViewModelStoreOwner.current' in s: s = add_import(s, 'androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner')
        if re.search(r'\{ viewModel\(', s): s = add_import(s, 'androidx.lifecycle.viewmodel.compose.viewModel')
        if 'ComposeCall.' in s: s = add_import(s, 'compose.bridge.ComposeCall')
    return s
def mend_text(s):
    o = s
    J = short_heads(s, ['o50'], 'j_2'); I = short_heads(s, ['o50'], 'i_2')
    s = rewrite(s, [h + '.Q0' for h in J], lambda a: len(a) == 1 and f'{recv(a[0])}.isBlank()' or None)
    s = rewrite(s, [h + '.m1' for h in J], lambda a: len(a) == 1 and f'{recv(a[0])}.trim()' or None)
    s = rewrite(s, [h + '.X0' for h in J], lambda a: len(a) == 2 and f'{recv(a[0])}.removeSuffix({a[1]})' or None)
    s = rewrite(s, [h + '.b1' for h in J], lambda a: len(a) == 3 and a[2] == '6' and f'{recv(a[0])}.split(*{a[1]})' or None)
    s = rewrite(s, [h + '.D0' for h in I], lambda a: len(a) == 3 and f'{recv(a[0])}.replace({a[1]}, {a[2]})' or None)
    for L, fn in [('F0', 'startsWith'), ('y0', 'endsWith'), ('z0', 'equals')]:
        s = rewrite(s, [h + '.' + L for h in I], lambda a, fn=fn: len(a) == 3 and f'{recv(a[0])}.{fn}({a[1]}, {a[2]})' or None)
    if s != o:
        s = drop_unused_imports(s, ['o50'], 'j_2'); s = drop_unused_imports(s, ['o50'], 'i_2')
    return s
SUSP = 'suspend kotlinx.coroutines.CoroutineScope.() -> Unit'
def mend_effects(s):
    o = s; imps = set()
    Q = short_heads(s, ['b1', 'composition'], 'q0_2')
    s = rewrite(s, [h + '.d' for h in Q], lambda a: len(a) == 3 and f'ComposeCall.call({a[0]}) {{ androidx.compose.runtime.LaunchedEffect({a[1]}, {a[2]} as {SUSP}) }}' or None)
    s = rewrite(s, [h + '.e' for h in Q], lambda a: len(a) == 5 and f'ComposeCall.call({a[4]}) {{ androidx.compose.runtime.LaunchedEffect({a[0]}, {a[1]}, {a[2]}, {a[3]} as {SUSP}) }}' or None)
    s = rewrite(s, ['a.a_2.J'], lambda a: len(a) == 1 and f'listOf(*{a[0]})' or None)
    W = short_heads(s, ['u1'], 'w_2')
    s2 = rewrite(s, [h + '.d' for h in W], lambda a: len(a) == 5 and a[4] == '14' and f'Brush.verticalGradient({a[1]})' or None)
    if s2 != s: s = s2; imps.add('androidx.compose.ui.graphics.Brush')
    K = short_heads(s, ['kv'], 'i0_2')
    s2 = rewrite(s, [h + '.T' for h in K], lambda a: len(a) == 1 and f'ComposeCall.value({a[0]}) {{ rememberScrollState() }}' or None)
    if s2 != s: s = s2; imps.add('androidx.compose.foundation.rememberScrollState')
    for L, fn in [('W', 'verticalScroll'), ('F', 'horizontalScroll')]:
        s2 = rewrite(s, [h + '.' + L for h in K], lambda a, fn=fn: len(a) == 3 and a[2] == '14' and f'{recv(a[0])}.{fn}({a[1]})' or None)
        if s2 != s: s = s2; imps.add('androidx.compose.foundation.' + fn)
    if s != o:
        if 'ComposeCall.' in s: imps.add('compose.bridge.ComposeCall')
        for pk, c in [('b1', 'q0_2'), ('composition', 'q0_2'), ('u1', 'w_2'), ('kv', 'i0_2')]:
            s = drop_unused_imports(s, [pk], c)
        for i in sorted(imps): s = add_import(s, i)
    return s
def mend_named_runtime(s):
    o = s
    names = set(re.findall(r'\b(\w+)\s*(?::\s*Composer\b|=\s*\w+ as Composer\b)', s)) | set(re.findall(r'\((\w+) as Composer\)', s))
    s = re.sub(r'\((\w+) as Composer\)\.isSkipping\(\)', r'(\1 as Composer).skipping', s)
    for n in names:
        v = re.escape(n)
        s = re.sub(r'(?<![\w.])' + v + r'\.isSkipping\(\)', n + '.skipping', s)
        s = re.sub(r'(?<![\w.])' + v + r'\.startGroup\(', n + '.startReplaceGroup(', s)
        s = re.sub(r'(?<![\w.])' + v + r'\.endGroup\(false\)', n + '.endReplaceGroup()', s)
        s = re.sub(r'(?<![\w.])' + v + r'\.endGroup\(true\)', n + '.endNode()', s)
        s = re.sub(r'^(\s*)' + v + r'\.endGroup\((\w+)\)\s*$', lambda m: f'{m.group(1)}if ({m.group(2)}) {n}.endNode() else {n}.endReplaceGroup()', s, flags=re.M)
    # the node key-hash block under its readable stand-in names, and the internal BoxScope object
    for head in ['KeyHashOutline.update']:
        s = rewrite(s, [head], lambda a: len(a) == 4 and f'{a[1]}.updateRememberedValue({a[0]}); {a[1]}.apply({a[2]}, {a[3]})' or None)
    if re.search(r'^[ \t]*val (\w+) = androidx\.compose\.foundation\.layout\.b_2\.a[ \t]*$', s, re.M):
        v = re.search(r'^[ \t]*val (\w+) = androidx\.compose\.foundation\.layout\.b_2\.a[ \t]*$', s, re.M).group(1)
        s = re.sub(r'^[ \t]*val ' + v + r' = androidx\.compose\.foundation\.layout\.b_2\.a[ \t]*\n', '', s, flags=re.M)
        s = re.sub(r'\b' + v + r'\.a\(', 'compose.bridge.BoxScopeInstance.align(', s)
        s = re.sub(r'\b' + v + r'\.b\(', 'compose.bridge.BoxScopeInstance.matchParentSize(', s)
    for h in short_heads(s, ['u2'], 'g1_2'):
        s = re.sub(r'(?<=: )' + re.escape(h) + r'\b(?!\.)', 'androidx.compose.ui.text.TextStyle', s)
    s = drop_unused_imports(s, ['u2'], 'g1_2')
    if re.search(r'(?<![\w.])u1\.x_2\.Companion\b', s):
        s = add_import(re.sub(r'(?<![\w.])u1\.x_2\.Companion\b', 'Brush.Companion', s), 'androidx.compose.ui.graphics.Brush')
    # ContentScale (j2.n_2) constants in declaration order after the companion: b Crop .. h FillBounds
    for i, n in enumerate('Crop Fit FillHeight FillWidth Inside None FillBounds'.split()):
        s2 = re.sub(r'(?<![\w.])j2\.n_2\.' + chr(98 + i) + r'\b(?!\()', 'ContentScale.' + n, s)
        if s2 != s: s = add_import(s2, 'androidx.compose.ui.layout.ContentScale')
    # BackHandler with enabled left to its default (mask 1), and ContextCompat.getDrawable, in the k60.b_2 grab-bag
    s2 = rewrite(s, ['k60.b_2.a'], lambda a: len(a) == 5 and a[4] == '1' and
                 f'ComposeCall.call({a[2]}) {{ androidx.activity.compose.BackHandler(onBack = {a[1]} as () -> Unit) }}' or None)
    if s2 != s: s = add_import(s2, 'compose.bridge.ComposeCall')
    s = rewrite(s, ['k60.b_2.O'], lambda a: len(a) == 2 and f'androidx.core.content.ContextCompat.getDrawable({a[0]}, {a[1]})' or None)
    # AndroidView(factory, modifier, update) (bit 2 of the mask: update left to its default), focusable,
    # animateContentSize with its defaults
    def generic_args(a):
        out = []
        for x in a:
            if out and out[-1].count('<') > out[-1].count('>'): out[-1] += ', ' + x
            else: out.append(x)
        return out
    def android_view(a):
        a = generic_args(a)
        if len(a) != 6 or not re.fullmatch(r'\d+', a[5]): return None
        mask = int(a[5])
        upd = '' if mask & 4 else f', update = {a[2]} as (android.view.View) -> Unit'
        mod = 'androidx.compose.ui.Modifier' if mask & 2 else a[1]
        return (f'ComposeCall.call({a[3]}) {{ androidx.compose.ui.viewinterop.AndroidView(factory = {a[0]} as '
                f'(android.content.Context) -> android.view.View, modifier = {mod}{upd}) }}')
    s2 = rewrite(s, ['androidx.compose.ui.viewinterop.a_2.b'], android_view)
    if s2 != s: s = add_import(s2, 'compose.bridge.ComposeCall')
    s2 = rewrite(s, ['androidx.compose.foundation.d_2.a'], lambda a: len(a) == 3 and f'{recv(a[0])}.focusable({a[1]}, {a[2]})' or None)
    if s2 != s: s = add_import(s2, 'androidx.compose.foundation.focusable')
    s2 = rewrite(s, ['androidx.compose.animation.b_2.a'], lambda a: len(a) == 1 and f'{recv(a[0])}.animateContentSize()' or None)
    if s2 != s: s = add_import(s2, 'androidx.compose.animation.animateContentSize')
    # this tree's AppTheme reads its sets without a composer
    s = re.sub(r'\bAppTheme\.(colors|palette|backgroundPalette|typography|textStyles)\((?:\$?composer\w*|cmp|impl|c)\)', r'AppTheme.\1()', s)
    # letters on a composer cast in place: (c as Composer).B()
    cast = r'(\(\w+ as (?:androidx\.compose\.runtime\.)?Composer\))'
    for k, real in [('B()', 'skipping'), ('O()', 'skipToGroupEnd()'), ('t()', 'endRestartGroup()'), ('K()', 'rememberedValue()'),
                    ('p(false)', 'endReplaceGroup()'), ('p(true)', 'endNode()')]:
        s = re.sub(cast + r'\.' + re.escape(k), lambda m, real=real: m.group(1) + '.' + real, s)
    for k, real in [('W', 'startRestartGroup'), ('U', 'startReplaceGroup'), ('V', 'startReplaceableGroup'), ('e0', 'updateRememberedValue')]:
        s = re.sub(cast + r'\.' + k + r'\(', lambda m, real=real: m.group(1) + '.' + real + '(', s)
    s = re.sub(r'\bas (androidx\.compose\.runtime\.)?(MutableState|State)(?![<\w.])', lambda m: 'as ' + (m.group(1) or '') + m.group(2) + '<Any?>', s)
    s = re.sub(r'^import (b1|composition)\.s3_2[ \t]*$', 'import androidx.compose.runtime.State', s, flags=re.M)
    s = re.sub(r'(?<![\w.])(b1\.|composition\.)?s3_2\b', 'androidx.compose.runtime.State<Any?>', s)
    m = re.search(r'^import (lambdas?|app\.composables)\.ComposableLambda[ \t]*$', s, re.M)
    if m:
        s = s.replace(m.group(0), 'import androidx.compose.runtime.internal.ComposableLambda')
        s = re.sub(r'(?<![\w.])ComposableLambda\(\s*(true|false),\s*(-?\d+),\s*', r'androidx.compose.runtime.internal.composableLambdaInstance(\2, \1, ', s)
    s = re.sub(r'^import app\.context\.Modifier[ \t]*$', 'import androidx.compose.ui.Modifier', s, flags=re.M)
    return s
CAST = ' as (androidx.compose.runtime.Composer, Int) -> Unit'
def class_exists(name, s, path):
    if '.' in name:
        p = name.replace('.', '/')
    else:
        m = re.search(r'^import ([\w.]+)\.' + name + r'\s*$', s, re.M)
        if m: p = (m.group(1) + '.' + name).replace('.', '/')
        else:
            pkg = re.search(r'^package ([\w.]+)', s, re.M).group(1)
            p = pkg.replace('.', '/') + '/' + name
            if re.search(r'\b(class|object)\s+' + name + r'\b', s): return True
    for root in ('src/main/java/', 'stubs/'):
        for ext in ('.kt', '.java'):
            if os.path.exists(root + p + ext):
                return root + p + ext
    return False
def mend_restarts(s, path):
    out = s; n = 0; skipped = []
    for m in list(re.finditer(r'(\w+)\.updateScope\(([\w.]+)\(', s))[::-1]:
        calls = find_calls(s[m.start(2):], m.group(2))
        if not calls or calls[0][0] != 0: continue
        st, en, args = calls[0]
        after = s[m.start(2) + en:]
        if not after.startswith(CAST + ')'): continue
        ctor = m.group(2)
        if class_exists(ctor, s, path): skipped.append(ctor + ':exists'); continue
        # enclosing function
        fm = None
        for f in re.finditer(r'\bfun\s+(?:<[^>]*>\s*)?(\w+)\(', s[:m.start()]): fm = f
        if not fm: continue
        fcalls = find_calls(s[fm.start(1):], fm.group(1))
        raw = fcalls[0][2] if fcalls else []
        merged = []
        for p in raw:
            if merged and merged[-1].count('<') > merged[-1].count('>'): merged[-1] += ',' + p
            else: merged.append(p)
        raw = [p for p in merged if p.strip()]
        params = [re.match(r'\s*(?:@\w+\s+)*(?:vararg\s+)?(\w+)\s*:', p) for p in raw]
        if not params or not all(params): skipped.append(ctor + ':params'); continue
        names = [p.group(1) for p in params]
        comp = [i for i, p in enumerate(raw) if re.search(r':\s*(androidx\.compose\.runtime\.)?Composer\??\s*$', p)]
        if len(comp) != 1: skipped.append(ctor + ':nocomposer'); continue
        ci = comp[0]
        if ci + 1 >= len(names): skipped.append(ctor + ':nochanged'); continue
        want = set(names) - {names[ci]}
        if len(args) == len(want) + 1 and re.fullmatch(r'\d+', args[-1]): args = args[:-1]
        if set(args) != want or len(args) != len(want): skipped.append(ctor + ':args ' + str(sorted(set(args) ^ want))); continue
        call_args = []
        for i, nm in enumerate(names):
            if i == ci: call_args.append('composer')
            elif i == ci + 1: call_args.append(f'compose.bridge.UpdateChangedFlags.updateChangedFlags({nm} or 1)')
            else: call_args.append(nm)
        # the receiver of the restart: object/companion function called by name
        rep = f'{m.group(1)}.updateScope {{ composer, _ -> {fm.group(1)}({", ".join(call_args)}) }}'
        s = s[:m.start()] + rep + s[m.start(2) + en + len(CAST) + 1:]
        n += 1
    return s, n, skipped


def drop_missing_unused_imports(s):
    """Imports that the mends left unused and that name no class of the tree or the class path."""
    for m in list(re.finditer(r'^import ([\w.]+)\.(\w+)[ \t]*\n', s, re.M)):
        name, path = m.group(2), (m.group(1) + '.' + m.group(2)).replace('.', '/')
        if re.search(r'(?<![\w])' + name + r'\b', s.replace(m.group(0), '')):
            continue
        if any(os.path.exists(r + path + e) for r in ('src/main/java/', 'stubs/') for e in ('.kt', '.java')) \
                or os.path.exists('target/classes/' + path + '.class'):
            continue
        s = s.replace(m.group(0), '', 1)
    return s


def mend_file(p):
    s = open(p).read()
    t = s
    for f in (mend_layout, mend_bridges, mend_color, mend_state, mend_scopes, mend_shapes, mend_viewmodel, mend_text,
              mend_effects, mend_named_runtime):
        t = f(t)
    t, n, skipped = mend_restarts(t, p)
    t = drop_missing_unused_imports(t)
    if t != s:
        open(p, 'w').write(t)
        print('mended', p)


for path in sys.argv[1:]:
    if path.endswith('.kt'):
        mend_file(path)
