// Stand-in for the iFlytek MSC speech SDK's SpeechRecognizer (com.iflytek.cloud), which no registry serves.
// Speech engine with no microphone: what it hears is the UTF-8 text written to it with writeAudio, or the text of the file named by ASR_SOURCE_PATH. On stopListening it saves what it heard to ASR_AUDIO_PATH and returns that text as a result in the SDK's JSON form (one partial result, then the last, empty one); with nothing heard it reports error 10118 (no speech), as the SDK does.
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<>();
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private RecognizerListener listener;
    private boolean listening;
    private int sn;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    /** Setting PARAMS to null clears every parameter, as in the SDK. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        heard.reset();
        listening = true;
        String source = params.get(SpeechConstant.ASR_SOURCE_PATH);
        listener.onBeginOfSpeech();
        if (source != null) {
            try {
                heard.write(Files.readAllBytes(new File(source).toPath()));
            } catch (IOException e) {
                listening = false;
                listener.onError(new SpeechError(10102, "cannot read " + source));
                return 10102;
            }
        }
        return 0;
    }

    /** Hands the recognizer what was said, as UTF-8 text. */
    public int writeAudio(byte[] data, int offset, int length) {
        if (!listening) {
            return 21004;
        }
        heard.write(data, offset, length);
        return 0;
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        RecognizerListener current = listener;
        byte[] audio = heard.toByteArray();
        saveAudio(audio);
        current.onEndOfSpeech();
        String text = new String(audio, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            current.onError(new SpeechError(10118, "您好像没有说话哦"));
            return;
        }
        current.onResult(new RecognizerResult(toJson(text, false)), false);
        current.onResult(new RecognizerResult(toJson("", true)), true);
    }

    public void cancel() {
        listening = false;
        heard.reset();
    }

    private void saveAudio(byte[] audio) {
        String path = params.get(SpeechConstant.ASR_AUDIO_PATH);
        if (path == null) {
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(audio);
        } catch (IOException ignored) {
            // the SDK also goes on when the audio copy cannot be written
        }
    }

    /** The SDK's iat JSON: {"sn":n,"ls":last,"ws":[{"cw":[{"w":word}]}]}, one ws entry per character. */
    private String toJson(String text, boolean last) {
        try {
            JSONObject result = new JSONObject();
            result.put("sn", ++sn);
            result.put("ls", last);
            result.put("bg", 0);
            result.put("ed", 0);
            JSONArray ws = new JSONArray();
            int i = 0;
            while (i < text.length()) {
                int cp = text.codePointAt(i);
                JSONObject word = new JSONObject();
                word.put("w", new String(Character.toChars(cp)));
                word.put("sc", 0);
                JSONObject entry = new JSONObject();
                entry.put("bg", 0);
                entry.put("cw", new JSONArray().put(word));
                ws.put(entry);
                i += Character.charCount(cp);
            }
            result.put("ws", ws);
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
