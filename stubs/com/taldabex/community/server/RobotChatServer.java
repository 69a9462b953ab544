// Stand-in for the butler robot's chat server (the host and port the app's NettyClient connects to):
// a small working server on 127.0.0.1 that speaks the app's line protocol, one JSON frame a line
// ({"body": the packet's JSON}, as EncryptProtocolMsg writes and reads it). It takes the first
// packet (who connects) and heartbeats, which keep the connection; a question is answered (type 3)
// with its task id and the answer held for its project's question (spaces and closing punctuation
// aside), or an empty answer when none is held; feedback is kept and answered (type 4) with its task id.
// State in memory: each project's questions and answers (addAnswer), the feedback received (feedbacks). The app reaches it on the
// server stand-in's host, at the port of the system property "qd.netty.port"
// (AppConstants.NETTY_PORT, ServerEnvironment).
package com.taldabex.community.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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

    public RobotChatServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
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

    /** A question the robot can answer in the project, with its answer. */
    public synchronized void addAnswer(String projectId, String question, String answer) {
        answers.computeIfAbsent(projectId, k -> new HashMap<>()).put(key(question), answer);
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

    /** Reads one connection's frames until it closes, answering each question and feedback. */
    private void talk(Socket connection) {
        try (Socket open = connection;
             BufferedReader in = new BufferedReader(new InputStreamReader(open.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = open.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject body = JsonParser.parseString(JsonParser.parseString(line).getAsJsonObject()
                        .get("body").getAsString()).getAsJsonObject();
                int type = body.get("type").getAsInt();
                if (type == TEXT || type == FEED_BACK) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("type", type);
                    reply.add("taskId", body.get("taskId"));
                    if (type == FEED_BACK) {
                        synchronized (this) {
                            feedbacks.add(body.toString());
                        }
                    } else {
                        reply.addProperty("answer", answer(body.has("projectId") ? body.get("projectId").getAsString() : null,
                                body.has("question") ? body.get("question").getAsString() : null));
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
