/*
 * Holds one lyric line, and an optional pinyin line, with their timing spread over each character,
 * so every character gets its own start and stop. Timed zrc sentences are split word by word;
 * plain line sentences are split evenly across the whole line. Both paths go through the
 * createSplitLrcWords overloads.
 */
package com.tortavio.tv.widgets.lrc;

import android.text.TextUtils;

import com.tortavio.tv.app.models.LrcSentence;
import com.tortavio.tv.app.models.LrcWord;
import com.tortavio.tv.app.models.Sentence;

import java.util.ArrayList;
import java.util.List;

class VerbatimLrcLineModel {

	private LrcSentence orgLrcSententce;
	private LrcSentence sentence;
	private LrcSentence pinyinSentence;

	public VerbatimLrcLineModel(LrcSentence sentence,
			LrcSentence pinyinSentence) {
		// This constructor changes the caller's objects. It keeps a copy with the original word
		// list in orgLrcSententce, then replaces sentence.words and pinyinSentence.words with
		// per-character words. The copy's list is new but holds the same word objects.
		if (sentence != null) {
			orgLrcSententce = new LrcSentence();
			orgLrcSententce.words = new ArrayList<>(sentence.words);
			orgLrcSententce.fulltxt = sentence.fulltxt;
			orgLrcSententce.fakeFlag = sentence.fakeFlag;
			orgLrcSententce.start = sentence.start;
			orgLrcSententce.stop = sentence.stop;
			sentence.words = createSplitLrcWords(sentence);
		}
		if (pinyinSentence != null) {
			pinyinSentence.words = createSplitLrcWords(pinyinSentence);
		}
		this.sentence = sentence;
		this.pinyinSentence = pinyinSentence;
	}

	/**
	 * Line-mode input is turned into new LrcSentence objects, so the inputs are left alone and
	 * orgLrcSententce stays null; times are cast from long to int.
	 */
	public VerbatimLrcLineModel(Sentence sentence, Sentence pinyinSentence) {
		if (sentence != null) {
			LrcSentence temp = new LrcSentence();
			temp.fulltxt = sentence.getContent();
			temp.start = (int) sentence.getFromTime();
			temp.stop = (int) sentence.getToTime();
			temp.words = createSplitLrcWords(sentence);
			this.sentence = temp;
		}
		if (pinyinSentence != null) {
			LrcSentence temp = new LrcSentence();
			temp.fulltxt = pinyinSentence.getContent();
			temp.start = (int) pinyinSentence.getFromTime();
			temp.stop = (int) pinyinSentence.getToTime();
			temp.words = createSplitLrcWords(pinyinSentence);
			this.pinyinSentence = temp;
		}
	}

	public LrcSentence getOrgLrcSententce() {
		return orgLrcSententce;
	}

	public LrcSentence getLrcSentence() {
		return sentence;
	}

	public LrcSentence getPinyinLrcSentence() {
		return pinyinSentence;
	}

	public boolean isLrcEmpty() {
		return sentence == null || sentence.words == null
				|| sentence.words.isEmpty()
				|| TextUtils.isEmpty(sentence.fulltxt);
	}

	public boolean isPinyinEmpty() {
		return pinyinSentence == null || pinyinSentence.words == null
				|| pinyinSentence.words.isEmpty()
				|| TextUtils.isEmpty(pinyinSentence.fulltxt);
	}

	/**
	 * Reads the first split character, so the result follows the per-character words; 0 when there
	 * is no sentence or its word list is empty.
	 */
	public int getLineStartTime() {
		if (sentence != null && !sentence.words.isEmpty()) {
			return sentence.words.get(0).start;
		}
		return 0;
	}

	public int getLineEndTime() {
		if (sentence != null && !sentence.words.isEmpty()) {
			int size = sentence.words.size();
			return sentence.words.get(size - 1).stop;
		}
		return 0;
	}

	private static List<LrcWord> createSplitLrcWords(Sentence sentence) {
		List<LrcWord> list = new ArrayList<>();

		String line = sentence.getContent();
		int start = (int) sentence.getFromTime();
		// Example: content "abc" from 1000 to 2000 gives duration 333 and characters [1000,1333],
		// [1333,1666] and [1666,2000]. The last character ends at the line's end, so the remainder
		// of the integer division is not lost. Empty content yields an empty list.
		int duration = ((int) sentence.getToTime() - (int) sentence
				.getFromTime());
		if (line.length() > 0) {
			duration = duration / line.length();
		}

		for (int i = 0; i < line.length(); i++) {
			LrcWord temp = new LrcWord();
			temp.word = line.substring(i, i + 1);
			temp.start = start;
			if (i == line.length() - 1) {
				temp.stop = (int) sentence.getToTime();
			} else {
				temp.stop = (start + duration);
			}
			start += duration;
			list.add(temp);
		}

		return list;
	}

	private static List<LrcWord> createSplitLrcWords(LrcSentence sentence) {
		List<LrcWord> list = new ArrayList<>();
		for (int i = 0; i < sentence.words.size(); i++) {
			LrcWord words = sentence.words.get(i);
			String line = words.word;
			int start = words.start;
			// Each source word is split the same way within its own range; for example "ab" from 0
			// to 101 gives [0,50] and [50,101].
			int duration = (words.stop - words.start);
			if (line != null && line.length() > 0) {
				duration = duration / line.length();
			}

			for (int j = 0; j < line.length(); j++) {
				LrcWord temp = new LrcWord();
				temp.word = line.substring(j, j + 1);
				temp.start = start;
				if (j == line.length() - 1) {
					temp.stop = words.stop;
				} else {
					temp.stop = (start + duration);
				}
				start += duration;
				list.add(temp);
			}
		}
		return list;
	}
}
