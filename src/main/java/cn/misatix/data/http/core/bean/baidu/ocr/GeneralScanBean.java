/*
 * Holds OCR output as a list of WordsResultBean entries, each wrapping a single words string.
 * Reading all of the text means iterating over the list.
 */
package cn.misatix.data.http.core.bean.baidu.ocr;

import java.util.List;

public class GeneralScanBean {

    /**
     * Null until set; the getter hands back the stored list itself.
     */
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public void setWords_result(List<WordsResultBean> words_result) {
        this.words_result = words_result;
    }

    public static class WordsResultBean {

        private String words;

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
