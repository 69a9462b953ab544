// Stand-in for the butler robot's chat server (the host and port the app's NettyClient connects to):
// a small working server on 127.0.0.1 that speaks the app's line protocol, one JSON frame a line
// ({"body": the packet's JSON}, as EncryptProtocolMsg writes and reads it). It takes the first
// packet (who connects) and heartbeats, which keep the connection; a question is answered (type 3)
// with its task id and the answer held for its project's question (spaces and closing punctuation
// aside), or an empty answer when none is held; feedback is kept and answered (type 4) with its task id.
// It records what the robot's side records, in the chat history of the app's server stand-in (recordAt: its
// CHAT_RECORD and CHAT_FEEDBACK, posted with the token of the connection's first packet): each question and its
// answer in the member's session (the packets' seg), a held answer with its knowledge id, and feedback on its record.
// State in memory: each project's questions and answers (addAnswer), the feedback received (feedbacks), the open
// connections (dropConnections closes them, as a server that restarts drops its clients). The app reaches it on the
// server stand-in's host, at the port of the system property "qd.netty.port"
// (AppConstants.NETTY_PORT, ServerEnvironment).
package com.taldabex.community.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RobotChatServer {
    /** Packet types answered (the app's NettyRequestType and NettyResponseType): a question, feedback. */
    static final int TEXT = 3, FEED_BACK = 4;

    private final ServerSocket socket;
    /** Project id to its questions (as asked, spaces and closing punctuation aside) and their answers. */
    private final Map<String, Map<String, String>> answers = new HashMap<>();
    /** The feedback packets received (their JSON), as sent. */
    private final List<String> feedbacks = new ArrayList<>();
    /** The connections open now. */
    private final List<Socket> connections = new ArrayList<>();
    /** The knowledge id of each held answer (by the answer). */
    private final Map<String, String> knowledgeIds = new HashMap<>();
    /** The app's server stand-in that keeps the chat history (its base URL), or null: none is recorded. */
    private String historyUrl;

    public RobotChatServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    synchronized (this) {
                        connections.add(connection);
                    }
                    Thread talk = new Thread(() -> talk(connection), "robot-chat-connection");
                    talk.setDaemon(true);
                    talk.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "robot-chat-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Closes the connections open now, as a server that restarts drops its clients. */
    public synchronized void dropConnections() throws IOException {
        for (Socket connection : connections) {
            connection.close();
        }
        connections.clear();
    }

    /** A question the robot can answer in the project, with its answer. */
    public synchronized void addAnswer(String projectId, String question, String answer) {
        answers.computeIfAbsent(projectId, k -> new HashMap<>()).put(key(question), answer);
        knowledgeIds.putIfAbsent(answer, "k" + (knowledgeIds.size() + 1));
    }

    /** Records the chat history in the app's server stand-in at the base URL (ManagerEndpoints' CHAT_RECORD). */
    public synchronized void recordAt(String url) {
        historyUrl = url;
    }

    /** The feedback received so far (each packet's JSON), oldest first. */
    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    private synchronized String answer(String projectId, String question) {
        Map<String, String> held = answers.get(projectId);
        String answer = held == null || question == null ? null : held.get(key(question));
        return answer == null ? "" : answer;
    }

    private static String key(String question) {
        return question.replaceAll("\\s", "").replaceAll("[?？!！。.]+$", "");
    }

    private static JsonObject chatRecord(String session, int recordType, String content, String knowledgeId) {
        JsonObject record = new JsonObject();
        record.addProperty("chatGroupId", session);
        record.addProperty("recordType", recordType);
        record.addProperty("recordContent", content);
        record.addProperty("knowledgeId", knowledgeId);
        return record;
    }

    /** Posts to the history's path as the member of the token (the app stand-in's form: userToken and body). */
    private void record(String path, String token, JsonObject body) throws IOException {
        String url;
        synchronized (this) {
            url = historyUrl;
        }
        if (url == null || token == null) {
            return;
        }
        HttpURLConnection post = (HttpURLConnection) new URL(url + path).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream form = post.getOutputStream()) {
            form.write(("userToken=" + URLEncoder.encode(token, "UTF-8") + "&body="
                    + URLEncoder.encode(body.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        post.getInputStream().close();
    }

    /** Reads one connection's frames until it closes, answering each question and feedback. */
    private void talk(Socket connection) {
        try (Socket open = connection;
             BufferedReader in = new BufferedReader(new InputStreamReader(open.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = open.getOutputStream();
            String token = null; // who connects (the first packet's)
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject body = JsonParser.parseString(JsonParser.parseString(line).getAsJsonObject()
                        .get("body").getAsString()).getAsJsonObject();
                int type = body.get("type").getAsInt();
                if (type == 1 && body.has("token")) {
                    token = body.get("token").getAsString();
                }
                if (type == TEXT || type == FEED_BACK) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("type", type);
                    reply.add("taskId", body.get("taskId"));
                    if (type == FEED_BACK) {
                        synchronized (this) {
                            feedbacks.add(body.toString());
                        }
                        // the result ("1" praise, "2" trample) rides in question, the record's id in feedbackType
                        JsonObject feedback = new JsonObject();
                        feedback.add("recordId", body.get("feedbackType"));
                        feedback.add("feedbackResult", body.get("question"));
                        record(ManagerEndpoints.CHAT_FEEDBACK, token, feedback);
                    } else {
                        String question = body.has("question") ? body.get("question").getAsString() : null;
                        String answer = answer(body.has("projectId") ? body.get("projectId").getAsString() : null, question);
                        reply.addProperty("answer", answer);
                        if (question != null && !question.isEmpty()) { // not the session's opening
                            String session = body.has("seg") ? body.get("seg").getAsString() : "";
                            record(ManagerEndpoints.CHAT_RECORD, token, chatRecord(session, 1, question, null));
                            if (!answer.isEmpty()) {
                                String knowledgeId;
                                synchronized (this) {
                                    knowledgeId = knowledgeIds.get(answer);
                                }
                                record(ManagerEndpoints.CHAT_RECORD, token, chatRecord(session, 2, answer, knowledgeId));
                            }
                        }
                    }
                    JsonObject frame = new JsonObject();
                    frame.addProperty("body", reply.toString());
                    out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                // the first packet (type 1, who connects) and heartbeats (type 2) only keep the connection
            }
        } catch (IOException | RuntimeException e) {
            // the app closed the connection, or sent what is no frame: the connection ends
        }
    }
}
