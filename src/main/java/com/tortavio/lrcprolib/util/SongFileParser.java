/*
 * Loads a timed lyric file, optionally XORs its bytes with a repeating 16-byte key, decodes it as
 * UTF-8 and builds a list of LrcSentence objects with per-word times. formatLrc parses each line,
 * drops words before the seek time and inserts blank filler sentences over long gaps. It then runs
 * two passes that remove overlaps between sentences and stretch word stops to meet the next word.
 * Callers read the results through the getters after formatLrc returns. Each call resets sentences
 * and the start time, but not lrcStr or the line-mode flag.
 */
package com.tortavio.lrcprolib.util;

import android.util.Log;

import com.tortavio.lrcprolib.model.LrcSentence;
import com.tortavio.lrcprolib.model.LrcWord;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析歌词成为识读窗口需要的格式
 * 
 */
public class SongFileParser {
	private final int WAVE_SAMPLE_MINSECS = 60;

	public File curFile = null;
	/**
	 * Static, so it collects the start of every parsed sentence across all instances and calls;
	 * nothing in this class clears it.
	 */
	public static ArrayList<Integer> wordStarts = new ArrayList<Integer>();
	/**
	 * Stays true only while every sentence processed so far has at most one word; once false it is
	 * never set back.
	 */
	private boolean lineModel = true;

	private final int LINE_LASTWORD_MAXTIME = 2000;

	private String lrcStr = null;
	private int startSingTime = -1;
	/**
	 * Absolute time; words that start before it are dropped while parsing.
	 */
	private int mSeekSingTime;
	private int mMmaxlinenum = 3;
	private List<LrcSentence> sentences = null;

	public SongFileParser(int seektime) {
		startSingTime = -1;
		sentences = null;
		mSeekSingTime = seektime;
	}

	public int getMaxLineNum() {
		return mMmaxlinenum;
	}

	public boolean isLineMode() {
		return lineModel;
	}

	private static final String TAG = "SongFileParser";

	/**
	 * 从缓存按小端字节序转换为int
	 */
	private int Byte2Int(byte[] b, int i) {
		// Example: bytes 01 02 00 00 at i give 0x0201, which is 513.
		return (0xff & b[i + 3]) << 24 | ((0xff & b[i + 2]) << 16) | ((0xff & b[i + 1]) << 8) | (0xff & b[i]);
	}

	public List<LrcSentence> getSentences() {
		return sentences;
	}

	public String getLrcStr() {
		return lrcStr;
	}

	public int getStartTime() {
		return startSingTime;
	}

	public void formatLrc(File lrcfile, boolean encode) {
		curFile = lrcfile;
		startSingTime = -1;
		sentences = null;
		// On this early return sentences stays null and lrcStr keeps its previous value.
		if (lrcfile == null || !lrcfile.exists() || lrcfile.length() < 1) {
			Log.e(TAG,"歌词文件不存在");
			return;
		}
		lrcStr = decodeLrc(lrcfile, encode);
		if (lrcStr == null) {
			Log.e(TAG, "decodeLrc");
			return;
		}

		sentences = new ArrayList<LrcSentence>();
		// Lines are split on \n only; a trailing \r is removed by the trim below.
		String[] strs = lrcStr.split("\n");

		try {
			for (String line : strs) {
				if (line == null || line.trim().length() <= 0) {
					continue;
				}
				// 全角冒号转成半角，不然无法format
				line = line.replace("：", ":");
				line = line.trim();
				// 歌词格式至少是[1:1]
				if (line.length() < 5 || !line.contains("[")) {
					continue;
				}
				int cur = 0;

				// 一句歌词的开始
				cur = line.indexOf('[', cur);
				cur++;

				// The comma is searched after the first '[' and tells a timed line
				// "[start,length]" from a tag line "[key:value]".
				int commaLocation = line.indexOf(",", cur);
				// 如果找不到逗号，按[key:value]标记处理
				if (commaLocation == -1) {
					// Only the key start is used: "[start:1500]" sets the start time to 1500, and
					// other keys are skipped.
					int colon = line.indexOf(":");
					if (colon > 0) {
						// 找结束标记符
						int end = line.indexOf("]", colon);
						// 歌词识读开始时间
						if (end >= 0 && line.substring(cur, colon).equals("start")) {
							startSingTime = ParseUtil.parseInt(line.substring(colon + 1, end));
						}
					}
					continue;
				}

				int sentenceBegin = cur;
				// 找结束标记符
				cur = line.indexOf("]", commaLocation);
				if (cur == -1) {
					continue;
				}

				String start = line.substring(sentenceBegin, commaLocation);
				String interval = line.substring(commaLocation + 1, cur);
				// A sentence whose start parses to 0 is skipped.
				if(ParseUtil.parseInt(start) == 0) {
					continue;
				}

				LrcSentence sentence = new LrcSentence();
				sentence.start = ParseUtil.parseInt(start);
				wordStarts.add(sentence.start);
				sentence.stop = sentence.start + ParseUtil.parseInt(interval);
				sentence.words = new ArrayList<LrcWord>();
				sentence.fulltxt = "";

				LrcWord word = null;

				// Each word tag reads "<offset,length,x>text", and the third field is ignored. For
				// example, "[1000,2000]<0,300,0>He<300,200,0>llo" gives He at 1000-1300 and llo at
				// 1300-1500, with fulltxt "Hello". A malformed tag can throw, and the outer catch
				// then returns with only the sentences added so far and skips both later passes.
				cur = line.indexOf('<', cur);
				while (cur != -1) {
					int mid = line.indexOf(',', cur);
					int end = line.indexOf(',', mid + 1);

					String wtime = line.substring(cur + 1, mid);
					String wlen = line.substring(mid + 1, end);

					int startpos = end + 1;
					// 括号结束位置
					end = line.indexOf('>', startpos);
					if (end == -1) {
						break;
					}

					// 从下一个括号起始标记开始到末尾
					int nextBegin = line.indexOf('<', end);
					// 中间部分是歌词文字
					String wcontent = "";
					if (nextBegin == -1) {
						wcontent = line.substring(end + 1, line.length());
					} else {
						wcontent = line.substring(end + 1, nextBegin);
					}

					word = new LrcWord();
					word.start = sentence.start + ParseUtil.parseInt(wtime);
					// Skipped words are still held in word, so the stop check below may use a word
					// that was not added.
					if (word.start >= mSeekSingTime) {
						// Negative lengths are clamped to 0.
						word.stop = word.start + (ParseUtil.parseInt(wlen) >= 0 ? ParseUtil.parseInt(wlen) : 0);
						word.word = wcontent;

						sentence.fulltxt += wcontent;
						sentence.words.add(word);
					}

					// 下一次索引
					cur = line.indexOf('<', end);
				}

				if (sentence.words.size() == 0) {
					sentence.words.add(new LrcWord(sentence.start, sentence.stop, "", 0));
				}

				// 歌词结束时间低于歌词开始时间(以防歌词结束时间设错)
				if (sentence.stop <= sentence.start && word != null) {
					sentence.stop = word.stop;
				}
				// 判断上一句和当前句时间相隔, 两句歌词离得太远时插入一句空白歌词, try-catch 防止index越界
				try{
					int indexLast = sentences.size() -1;
					if (indexLast >= 0) {
						LrcSentence lastSentence = sentences.get(indexLast);
						// A gap above 10000 between the previous stop and this start gets a
						// one-space filler sentence that spans exactly the gap. It is added even
						// if the current sentence is dropped below for starting before the start
						// time.
						if (lastSentence != null && (sentence.start - lastSentence.stop) > 10000){
						    LrcWord fakeWord = new LrcWord();
			                LrcSentence fakeSentence = new LrcSentence();
			                fakeSentence.start = lastSentence.stop; 
			                fakeSentence.stop = sentence.start;
			                fakeSentence.fulltxt = " ";               
			                fakeSentence.words = new ArrayList<LrcWord>();
			                fakeWord.start = fakeSentence.start;
			                fakeWord.stop = fakeSentence.stop;
			                fakeWord.word = " ";
			                fakeSentence.words.add(fakeWord);
			                
			                sentences.add(fakeSentence);
						}
					}
				}
				catch(Exception e){
				    e.printStackTrace();
                }
				// Without a start tag, the first timed sentence sets the start time, and later
				// sentences that start earlier are dropped.
				if(startSingTime < 0) {
					startSingTime = sentence.start;
				}
				if(sentence.start >= startSingTime) {
					sentences.add(sentence);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// 检查歌词时间是否交叉
		if (sentences.size() > 0) {
			for (int k = 0; k < sentences.size() - 1; k++) {
				LrcSentence LrcSentence = sentences.get(k);
				LrcSentence nextLrcSentence = sentences.get(k + 1);

				int offset = LrcSentence.stop - nextLrcSentence.start;
				if (offset <= 0 || nextLrcSentence.start <= LrcSentence.start) {
					continue;
				}

				LrcSentence.stop = nextLrcSentence.start;
				List<LrcWord> words = LrcSentence.words;
				int size = words.size();

				// size is at least 1 because of the placeholder word. Example: a sentence ending
				// at 5000 with 3 words, where the next starts at 4000, gives offset 1000 and diff
				// 333. Word i moves its start back 333*i and its stop back 333*(i+1), and the last
				// word stops at 4000.
				int diff = offset / size;
				for (int i = 0; i < size; i++) {
					LrcWord word = words.get(i);
					if (i > 0) {
						word.start -= diff * i;
					}
					if (i == size - 1) {
						word.stop = nextLrcSentence.start;
					} else {
						word.stop -= diff * (i + 1);
					}
				}
			}
		}

		// 检查歌词时间并调整
		for (int k = 0; k < sentences.size(); k++) {
			LrcSentence tmpLrcSentence = null;
			if (k >= 1) {
				tmpLrcSentence = sentences.get(k - 1);
			}

			LrcSentence curLrcSentence = sentences.get(k);
			if (tmpLrcSentence != null && curLrcSentence.start < tmpLrcSentence.stop) {
				int segtimeend = curLrcSentence.stop - curLrcSentence.start;
				curLrcSentence.start = tmpLrcSentence.stop;
				curLrcSentence.stop = curLrcSentence.start + segtimeend;
			}
			int sentencesize = curLrcSentence.words.size();
			if (lineModel) {
				lineModel = (sentencesize <= 1);
			}

			// When there is a gap, each word's stop is moved up to the next word's start, so
			// consecutive words touch.
			for (int i = 0; i < curLrcSentence.words.size(); i++) {
				if (i < curLrcSentence.words.size() - 1) {
					if (curLrcSentence.words.get(i).stop < curLrcSentence.words.get(i + 1).start) {
						curLrcSentence.words.get(i).stop = curLrcSentence.words.get(i + 1).start;
					}
				}
			}
		}
	}
	
	/**
	 * Reads the whole file into memory in 1 KB chunks; with ugly3Key set, byte k is XORed with
	 * key[k % 16] before UTF-8 decoding. An IOException or OutOfMemoryError returns null, which
	 * formatLrc treats as failure.
	 */
	private String decodeLrc(File file, boolean ugly3Key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            byte[] a = new byte[1024];
            int len;
            while((len=bis.read(a))>0) {
                out.write(a, 0, len);
            }
            byte[] buffer = out.toByteArray();

            if (ugly3Key) {
                // 占位密钥
                byte key[] = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
                for (int k = 0; k < buffer.length; k++) {
                    buffer[k] ^= key[k % 16];
                }
            }
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            // Both streams go to ObjUtil.close in finally, and bis is still null if opening the
            // file failed.
            ObjUtil.close(out);
            ObjUtil.close(bis);
        }
    }
}
