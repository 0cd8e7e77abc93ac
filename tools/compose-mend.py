#!/usr/bin/env python3
"""Mends the obfuscated Compose runtime names of the given .java/.kt files in place, as README's
"Compose convention" says (Composer and its letters, updateChangedFlags, composable lambdas,
Composer.Empty, Modifier). Names it does not know are left for the hand; check every diff."""
import re
import sys

RT = 'androidx.compose.runtime.'
# ComposerImpl letters -> Composer members: (java form, kotlin form)
CALLS = {'W': 'startRestartGroup', 't': 'endRestartGroup', 'O': 'skipToGroupEnd', 'U': 'startReplaceGroup',
         'K': 'rememberedValue', 'e0': 'updateRememberedValue', 'f': 'changed', 'g': 'changed',
         'c': 'changed', 'd': 'changed', 'e': 'changed', 'h': 'changedInstance', 'Q': 'startDefaults', 'q': 'endDefaults',
         'Y': 'startReusableNode', 'l': 'createNode', 'h0': 'useNode', 'k': 'consume'}
# updateChangedFlags: (Java form, Kotlin form)
FLAGS = {False: 'RecomposeScopeImplKt.updateChangedFlags', True: 'compose.bridge.UpdateChangedFlags.updateChangedFlags'}
GETTERS = {'B': 'Skipping', 'z': 'DefaultsInvalid', 'm': 'CurrentCompositionLocalMap'}
FIELDS = {'O': 'Inserting', 'P': 'CompoundKeyHash'}


def mend(s, kotlin):
    semi = '' if kotlin else ';'
    imp = lambda pkg, name: re.search(r'^import (' + pkg + r')\.' + name + r';?[ \t]*$', s, re.M)
    for pkg, name, real in [('composition|b1', 'm_2', 'Composer'), ('composition|b1', 'q_2', 'Composer'),
                            ('composition|androidx\\.compose\\.runtime', 'ComposerImpl', 'Composer'),
                            ('composition', 'Composer', 'Composer'), ('composition', 'MutableState', 'MutableState'),
                            ('composition|b1', 'l1_2', 'MutableState')]:
        m = imp(pkg, name)
        if m:
            s = s.replace(m.group(0), 'import ' + RT + real + semi)
            if name != real:
                s = re.sub(r'(?<![\w.])' + name + r'\b', real, s)
    for pkg, name in [('composition|b1', 'x_2'), ('composition', 'ComposeUpdater')]:
        m = imp(pkg, name)
        if m:
            s = s.replace(m.group(0), '' if kotlin else 'import ' + RT + 'RecomposeScopeImplKt' + semi)
            s = re.sub(r'(?<![\w.])(x_2\.J|ComposeUpdater\.updateFlags)\(', FLAGS[kotlin] + '(', s)
            s = re.sub(r'(?<![\w.])x_2\.F\(', 'compose.bridge.UpdaterSet.set(', s)
    m = imp('j1', 'b_2')
    if m:
        s = s.replace(m.group(0), 'import ' + RT + 'internal.ComposableLambda' + semi + '\nimport ' + RT
                      + ('internal.composableLambdaInstance' if kotlin else 'internal.ComposableLambdaKt;'))
        s = re.sub(r'(?:new )?(?<![\w.])b_2\(\s*(true|false),\s*(-?\d+),\s*',
                   (r'composableLambdaInstance(\2, \1, ' if kotlin else r'ComposableLambdaKt.composableLambdaInstance(\2, \1, '), s)
        s = re.sub(r'(?<![\w.])b_2\b', 'ComposableLambda', s)
    m = re.search(r'^import (app\.context|n1)\.r;?[ \t]*$', s, re.M)
    if m:
        s = s.replace(m.group(0), 'import androidx.compose.ui.Modifier' + semi)
        s = re.sub(r'(?<![\w.])r(?=\s+\w+\s*[,;)=])', 'Modifier', s)
        s = re.sub(r'\((\s*)r(\s*)\)', r'(\1Modifier\2)', s)
        s = re.sub(r'(?<![\w.])r\.Companion\b', 'Modifier.Companion', s)
        s = re.sub(r'(?<=: )r\b(?!\w)', 'Modifier', s)
    s = re.sub(r'\b(b1|composition)\.(m_2|q_2|ComposerImpl)\b', RT + 'Composer', s)
    s = re.sub(r'\b(b1|composition)\.x_2\.F\(', 'compose.bridge.UpdaterSet.set(', s)
    for k, real in {'b': 'Constructor', 'd': 'SetModifier', 'f': 'SetResolvedCompositionLocals',
                    'g': 'SetMeasurePolicy', 'j': 'SetCompositeKeyHash'}.items():
        s = re.sub(r'\bl2\.k\.' + k + r'\b', 'compose.bridge.ComposeUiNodeCompanion.get' + real + '()', s)
    s = re.sub(r'\bn1\.a_2\.c\(', 'compose.bridge.MaterializeModifier.materializeModifier(', s)
    s = re.sub(r'\b(b1|composition)\.l1_2\b', RT + 'MutableState', s)
    s = re.sub(r'\b(b1|composition)\.x_2\.J\(', (FLAGS[True] if kotlin else RT + FLAGS[False]) + '(', s)
    if kotlin:  # Kotlin cannot name the runtime's file class: the bridge hands on to it
        s = re.sub(r'(?<![\w])(?:androidx\.compose\.runtime\.)?(?:RecomposeScopeImplKt|ComposeUpdater)\.updateChangedFlags\(', FLAGS[True] + '(', s)
        s = re.sub(r'^import androidx\.compose\.runtime\.RecomposeScopeImplKt[ \t]*\n', '', s, flags=re.M)
    s = re.sub(r'\b(b1|composition)\.l_2\.b\b', RT + ('Composer.Empty' if kotlin else 'Composer.Companion.getEmpty()'), s)
    s = re.sub(r'(?:new )?\bj1\.b_2\(\s*(true|false),\s*(-?\d+),\s*',
               RT + r'internal.' + ('' if kotlin else 'ComposableLambdaKt.') + r'composableLambdaInstance(\2, \1, ', s)
    s = re.sub(r'\bj1\.b_2\b', RT + 'internal.ComposableLambda', s)
    s = re.sub(r'\b(n1|app\.context)\.r\b', 'androidx.compose.ui.Modifier', s)
    # letters, on the names this file declares as Composer
    fq = r'(?:androidx\.compose\.runtime\.)?Composer\b'
    names = set(re.findall(r'\b' + fq + r'\??\s+(\w+)\s*[=,;)]', s)) | set(re.findall(r'\b(\w+)\s*:\s*' + fq, s))
    names |= set(re.findall(r'\bva[lr] (\w+) = \(?\w+ as ' + fq, s))
    for n in names:
        v = re.escape(n)
        s = re.sub(v + r'\.p\(false\)', n + '.endReplaceGroup()', s)
        s = re.sub(v + r'\.p\(true\)', n + '.endNode()', s)
        for k, real in CALLS.items():
            s = re.sub(r'(?<![\w.])' + v + r'\.' + k + r'\(', n + '.' + real + '(', s)
        for k, real in GETTERS.items():
            s = re.sub(r'(?<![\w.])' + v + r'\.' + k + r'\(\)',
                       n + '.' + (real[0].lower() + real[1:] if kotlin else 'get' + real + '()'), s)
        for k, real in FIELDS.items():
            s = re.sub(r'(?<![\w.])' + v + r'\.' + k + r'\b(?!\()',
                       n + '.' + (real[0].lower() + real[1:] if kotlin else 'get' + real + '()'), s)
    if kotlin and re.search(r'\.compoundKeyHash\b', s) and 'InternalComposeApi' not in s:
        s = '@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)\n\n' + s
    seen, out = set(), []
    for line in s.split('\n'):
        if line.startswith('import ' + RT) or line.startswith('import androidx.compose.ui.Modifier'):
            if line in seen:
                continue
            seen.add(line)
        out.append(line)
    return '\n'.join(out)


for path in sys.argv[1:]:
    text = open(path).read()
    new = mend(text, path.endswith('.kt'))
    if new != text:
        open(path, 'w').write(new)
        print('mended', path)
