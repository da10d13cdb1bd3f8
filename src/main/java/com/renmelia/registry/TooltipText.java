/*
 * Turns a translation key into gray tooltip lines: the localized text is split at newlines and
 * each piece is wrapped to about 42 characters before being appended to the caller's list.
 */
package com.renmelia.registry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

final class TooltipText {
    private static final int MAX_LINE_LENGTH = 42;

    private TooltipText() {
    }

    /**
     * Adds nothing when the key has no translation, since the lookup then returns the key itself,
     * or when the text is blank. Empty pieces from blank lines are dropped in addWrappedLine.
     */
    static void addExact(List<Component> lines, String key) {
        String localized = Language.getInstance().getOrDefault(key);
        if (localized.isBlank() || localized.equals(key)) {
            return;
        }
        for (String sourceLine : localized.split("\\n", -1)) {
            addWrappedLine(lines, sourceLine);
        }
    }

    /**
     * Cuts windows of up to 42 characters and moves the break back to the last space when it lies
     * past position 21 of the window; otherwise it breaks mid-word. For 60 characters with a space
     * at 30, the first line ends at 30 and the next starts at 31, after skipped whitespace.
     */
    private static void addWrappedLine(List<Component> lines, String text) {
        if (text.isEmpty()) {
            return;
        }
        int start = 0;
        while (start < text.length()) {
            int end = Math.min(start + MAX_LINE_LENGTH, text.length());
            if (end < text.length()) {
                // Break at the last space only if it keeps the line at least half full
                int lastSpace = text.lastIndexOf(' ', end);
                if (lastSpace > start + MAX_LINE_LENGTH / 2) {
                    end = lastSpace;
                }
            }
            String line = text.substring(start, end).strip();
            if (!line.isEmpty()) {
                lines.add(Component.literal(line).withStyle(ChatFormatting.GRAY));
            }
            start = end;
            while (start < text.length() && Character.isWhitespace(text.charAt(start))) {
                start++;
            }
        }
    }
}
