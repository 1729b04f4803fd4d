package f.industries.fakemessages.Utils;

/**
 * A voice note to send: the recorded file and its length as "mm:ss". Both are null for a blank
 * voice note.
 */
public class AudioRecording {
    public String path;
    public String time;
}
