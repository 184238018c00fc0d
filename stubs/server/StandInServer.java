// Stand-in for the game server (a plain stand-in, not the real server): lets the client's own code
// connect, register, log in, create, delete, restore and choose characters, enter a small empty map,
// walk and chat. It listens on 127.0.0.1 only. Packet layouts follow the client's own reading code
// (PacketDispatcher.handlePacket) and sending code (ServerSender). Anything else the client sends is
// logged and ignored; no ping is needed.
//
// Tests: `int port = new StandInServer().start(0)`, then `stop()`; threads are daemons and a session
// ends when its client closes. As a program: `java server.StandInServer [port [user password]]`
// (port also from -Dstandin.port, default 19129).
package server;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {
    public static final int DEFAULT_PORT = 19129;
    /** Byte count of the table the client reads into Actor.bu in packet 1 (its length is the client's). */
    public static int gameDataTableBytes = Integer.getInteger("standin.gameDataTableBytes", 0);
    /** Entry counts of the arrays packet 5 is read into (Actor.bD and Actor.bX on the client). */
    public static int equipSlots = Integer.getInteger("standin.equipSlots", 0);
    public static int statSlots = Integer.getInteger("standin.statSlots", 0);

    /** The key sent at connect; the client chains it (key[k+1] ^= key[k]). */
    private static final byte[] KEY = {0x35, 0x1C, 0x7A, 0x52, 0x0E};
    private static final int START_MAP = 1;
    private static final int START_X = 88;
    private static final int START_Y = 88;
    /** Map id the client sends (ServerSender.sendZeroShorts) to be taken back to the start. */
    private static final int BACK_TO_START = -500;
    private static final int MONSTERS = 3;
    private static final int MONSTER_BASE_ID = 300;

    /** A character: what the list, the hero packet and the map need. */
    static final class Hero {
        int id;
        String name;
        int cls;
        int gender;
        int choice;
        int level = 1;
        boolean deleted;
        int map = START_MAP;
        int x = START_X;
        int y = START_Y;
    }

    private static final class Account {
        final String password;
        final List<Hero> heroes = new ArrayList<Hero>();

        Account(String password) {
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final List<Session> sessions = new ArrayList<Session>();
    private final List<String> log = new ArrayList<String>();
    private ServerSocket serverSocket;
    private int nextHeroId = 1;
    /** Account that sessions opened from now on start logged in to (test hook, see logInNewSessions). */
    private String loggedInUser;
    /** Whether accepted logins are answered with the character list alone (test hook). */
    private boolean listAlone;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("standin.port", DEFAULT_PORT);
        StandInServer server = new StandInServer();
        if (args.length >= 3) {
            server.addAccount(args[1], args[2]);
        }
        server.start(port);
        Object forever = new Object();
        synchronized (forever) {
            while (true) {
                forever.wait();
            }
        }
    }

    /** Binds 127.0.0.1:port (0 = any free port), starts the accept thread, returns the bound port. */
    public synchronized int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
        final ServerSocket listening = serverSocket;
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                while (!listening.isClosed()) {
                    try {
                        Socket socket = listening.accept();
                        Session session = new Session(new FrameLink(socket));
                        synchronized (StandInServer.this) {
                            sessions.add(session);
                            if (loggedInUser != null) {
                                session.user = loggedInUser;
                                session.account = accounts.get(loggedInUser);
                                log("session starts logged in as " + loggedInUser);
                            }
                        }
                        Thread thread = new Thread(session, "stand-in session");
                        thread.setDaemon(true);
                        thread.start();
                    } catch (IOException e) {
                        // closed by stop(), or one failed accept
                    }
                }
            }
        }, "stand-in acceptor");
        acceptor.setDaemon(true);
        acceptor.start();
        log("listening on 127.0.0.1:" + serverSocket.getLocalPort());
        return serverSocket.getLocalPort();
    }

    /** Closes the listening socket and every open session. */
    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            // already closed
        }
        for (Session s : new ArrayList<Session>(sessions)) {
            s.link.close();
        }
    }

    /** Adds an account (user names are kept in lower case, as the client registers them). */
    public synchronized void addAccount(String user, String password) {
        accounts.put(user.toLowerCase(), new Account(password));
    }

    /**
     * Test hook for clients whose login packet cannot be sent: sessions opened from now on start
     * logged in to this existing account, as after an accepted login (nothing is sent for it).
     */
    public synchronized void logInNewSessions(String user) {
        loggedInUser = user.toLowerCase();
    }

    /**
     * Test hook for clients that cannot take the game data (1, 25, 26) of a login answer: accepted
     * logins are then answered with the character list 13 alone.
     */
    public synchronized void answerLoginsWithTheListAlone() {
        listAlone = true;
    }

    /** Adds a character to an existing account; returns its id. */
    public synchronized int addHero(String user, String name, int cls, int gender) {
        return newHero(accounts.get(user.toLowerCase()), name, cls, gender).id;
    }

    /** A new character of the account, with the next id. */
    private Hero newHero(Account account, String name, int cls, int gender) {
        Hero h = new Hero();
        h.id = nextHeroId++;
        h.name = name;
        h.cls = cls;
        h.gender = gender;
        account.heroes.add(h);
        return h;
    }

    /** Every character of every account. */
    private List<Hero> allHeroes() {
        List<Hero> all = new ArrayList<Hero>();
        for (Account a : accounts.values()) {
            all.addAll(a.heroes);
        }
        return all;
    }

    /** Market listings: item id, template, seller, buy-out price, current bid. */
    static final Object[][] MARKET = {
            {Integer.valueOf(501), Integer.valueOf(1), "Boromir", Integer.valueOf(900), Integer.valueOf(300)},
            {Integer.valueOf(502), Integer.valueOf(2), "Faramir", Integer.valueOf(450), Integer.valueOf(0)}};

    /** Opens the market on every logged-in client on its first tab, empty (62). */
    public synchronized void openMarket() throws IOException {
        for (Session s : new ArrayList<Session>(sessions)) {
            s.send(62, Bodies.marketPage(0, new Object[0][]));
        }
    }

    /** Opens the board of prizes on every client (87 sub 0). */
    public synchronized void openPrizeBoard() throws IOException {
        for (Session s : new ArrayList<Session>(sessions)) {
            s.send(87, Bodies.prizeBoard());
        }
    }

    /** The lines logged so far (one per packet received, and a few events). */
    public synchronized List<String> logLines() {
        return new ArrayList<String>(log);
    }

    private synchronized void log(String line) {
        log.add(line);
        System.out.println("[stand-in server] " + line);
    }

    private boolean nameTaken(String name) {
        for (Hero h : allHeroes()) {
            if (h.name.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean validName(String name) {
        if (name.length() < 4 || name.length() > 15) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (!Character.isLetterOrDigit(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** One client connection. All handling runs under the server's lock. */
    private final class Session implements Runnable {
        final FrameLink link;
        Account account;
        String user;
        Hero hero;
        int actorId;

        Session(FrameLink link) {
            this.link = link;
        }

        public void run() {
            try {
                if (!link.exchangeKey(KEY)) {
                    log("first frame was not the hello; closing");
                    return;
                }
                while (true) {
                    FrameLink.Frame frame = link.read();
                    synchronized (StandInServer.this) {
                        handle(frame);
                    }
                }
            } catch (IOException e) {
                // the client closed the connection
            } finally {
                synchronized (StandInServer.this) {
                    leaveMap();
                    sessions.remove(this);
                }
                link.close();
                log("session closed");
            }
        }

        private void handle(FrameLink.Frame frame) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame.body));
            try {
                switch (frame.cmd) {
                    case 1: login(in); break;
                    case 39: register(in); break;
                    case 14: create(in); break;
                    case 13: choose(in.readByte(), in.readInt()); break;
                    case 12: changeMap(in.readShort(), in.readShort(), in.readShort()); break;
                    case 4: walk(in.readShort(), in.readShort()); break;
                    case -18:
                    case -16: chat(in.readUTF()); break;
                    case -5: whisper(in.readUTF(), in.readUTF()); break;
                    case 62: market(in); break;
                    case -57: log("-57 buy " + in.readByte() + " " + in.readShort()); break;
                    case 87: spin(in.readByte()); break;
                    case -32: log("-32 answer " + in.readShort() + " " + in.readByte() + " " + in.readUTF() + " " + in.readByte()); break;
                    case -31: log("-31 text " + in.readShort() + " " + in.readByte() + " " + in.readUTF()); break;
                    case -30: log("-30 choose " + in.readShort() + " " + in.readByte() + " " + in.readByte()); break;
                    case -19: listPage(in.readByte(), in.readByte()); break;
                    case 23: log("23 more " + in.readByte() + " page " + in.readByte()); break;
                    case -12: log("-12 details " + in.readShort()); break;
                    case -53: log("-53 view " + in.readShort()); break;
                    case -17: names(in.readByte(), in); break;
                    case -11: invited(in.readByte(), in); break;
                    case -20: log("-20 contribute " + in.readInt()); break;
                    case -76: log("-76 clan " + in.readShort() + (in.available() > 0 ? " " + in.readByte() : "")); break;
                    case 22: log("22 use " + in.readByte()); break;
                    case 79: log("79 travel " + in.readByte() + " " + in.readShort()); break;
                    case 72: log("72 setting " + in.readByte()); break;
                    default:
                        log("cmd " + frame.cmd + " (" + frame.body.length + " bytes) ignored");
                }
            } catch (IOException e) {
                log("cmd " + frame.cmd + ": body too short (" + frame.body.length + " bytes), ignored");
            }
        }

        /** 1: `U user, U password, U build, U property, U vendor, U version, U config, b 0, s client
         * version, b flag, b server`; answers 1, 25, 26 and the list 13, or the refusal 13. */
        private void login(DataInputStream in) throws IOException {
            String name = in.readUTF();
            String password = in.readUTF();
            String client = "";
            try {
                String build = in.readUTF();
                in.readUTF();
                in.readUTF();
                String version = in.readUTF();
                in.readUTF();
                in.readByte();
                client = " (build " + build + ", version " + version + ", client " + in.readShort() + ")";
            } catch (IOException e) {
                client = " (short body)";
            }
            Account a = accounts.get(name.toLowerCase());
            if (a == null || !a.password.equals(password)) {
                log("1 login " + name + ": refused" + client);
                send(13, Bodies.notice("Wrong user name or password."));
                return;
            }
            leaveMap();
            hero = null;
            account = a;
            user = name.toLowerCase();
            log("1 login " + user + ": ok" + client);
            if (!listAlone) {
                send(1, Bodies.gameData());
                send(25, Bodies.itemTables());
                send(26, Bodies.resources());
            }
            send(13, Bodies.characterList(account.heroes));
        }

        /** 39: `U user (lower case), U password, U vendor, U version, U config`. */
        private void register(DataInputStream in) throws IOException {
            String name = in.readUTF().toLowerCase();
            String password = in.readUTF();
            if (name.length() == 0 || password.length() == 0) {
                log("39 register: refused, empty field");
                send(13, Bodies.notice("User name and password are needed."));
            } else if (accounts.containsKey(name)) {
                log("39 register " + name + ": refused, taken");
                send(13, Bodies.notice("This user name is taken."));
            } else {
                accounts.put(name, new Account(password));
                log("39 register " + name + ": ok");
                send(13, Bodies.notice("Account " + name + " created. You can log in now."));
            }
        }

        /** 14: `U name, b class, b class tag, b gender, b choice, b server`; answers a new list 13. */
        private void create(DataInputStream in) throws IOException {
            String name = in.readUTF();
            int cls = in.readByte();
            in.readByte();
            int gender = in.readByte();
            int choice = in.readByte();
            if (account == null) {
                log("14 create " + name + ": not logged in, ignored");
            } else if (!validName(name)) {
                log("14 create " + name + ": refused, bad name");
                send(13, Bodies.notice("A name has 4 to 15 letters or digits."));
            } else if (nameTaken(name)) {
                log("14 create " + name + ": refused, taken");
                send(13, Bodies.notice("This name is taken."));
            } else if (cls < 0 || cls > 4 || gender < 0 || gender > 1) {
                log("14 create " + name + ": refused, class " + cls + " gender " + gender);
                send(13, Bodies.notice("Unknown class."));
            } else {
                Hero h = newHero(account, name, cls, gender);
                h.choice = choice;
                log("14 create " + name + ": ok, id " + h.id);
                send(13, Bodies.characterList(account.heroes));
            }
        }

        /** 13: `b sub, i id`: 1 play, 2 delete, 3 restore. */
        private void choose(int sub, int id) throws IOException {
            Hero h = null;
            for (int i = 0; account != null && i < account.heroes.size(); i++) {
                if (account.heroes.get(i).id == id) {
                    h = account.heroes.get(i);
                }
            }
            if (h == null) {
                log("13 sub " + sub + " id " + id + ": no such character of this account, ignored");
            } else if (sub == 1 && h.deleted) {
                log("13 play " + h.name + ": refused, deleted");
                send(13, Bodies.notice("This character is deleted."));
            } else if (sub == 1) {
                log("13 play " + h.name);
                leaveMap();
                hero = h;
                actorId = freeActorId();
                send(3, Bodies.hero(h, actorId));
                enterMap();
            } else if (sub == 2 || sub == 3) {
                h.deleted = sub == 2;
                log("13 " + (h.deleted ? "delete " : "restore ") + h.name);
                send(13, Bodies.characterList(account.heroes));
            } else {
                log("13 sub " + sub + ": ignored");
            }
        }

        /** 12: `s map, s x, s y` (teleport); -500 means back to the start. */
        private void changeMap(int map, int x, int y) throws IOException {
            if (hero == null) {
                log("12 map " + map + ": no character in play, ignored");
                return;
            }
            log("12 map " + map + " at " + x + "," + y);
            leaveMap();
            hero.map = map == BACK_TO_START ? START_MAP : map;
            hero.x = map == BACK_TO_START ? START_X : x;
            hero.y = map == BACK_TO_START ? START_Y : y;
            enterMap();
        }

        /** 4: `s x, s y`: stores the position and relays it to the others on the map. */
        private void walk(int x, int y) throws IOException {
            if (hero == null) {
                log("4 walk: no character in play, ignored");
                return;
            }
            log("4 walk " + hero.name + " to " + x + "," + y);
            hero.x = x;
            hero.y = y;
            Bodies.Out o = new Bodies.Out();
            Bodies.actor(o, false, actorId, hero.map, x, y, 0, false);
            for (Session s : othersOnMap()) {
                s.send(4, o.bytes());
            }
        }

        /** -18 (public) and -16 (say): `U text`, sent as `-18 U "name: text"` to everyone in play. */
        private void chat(String text) throws IOException {
            String line = speaker() + ": " + text;
            log("chat " + line);
            byte[] body = Bodies.text(line);
            for (Session s : sessions) {
                if (s.hero != null) {
                    s.send(-18, body);
                }
            }
        }

        /** The name a chat line goes out under: the character in play, else the user. */
        private String speaker() {
            return hero != null ? hero.name : String.valueOf(user);
        }

        /** -5: `U to, U text`, sent to that character as `-5 b 1, U from, U text`. */
        private void whisper(String to, String text) throws IOException {
            String from = speaker();
            for (Session s : sessions) {
                if (s.hero != null && s.hero.name.equalsIgnoreCase(to)) {
                    log("-5 " + from + " to " + to + ": " + text);
                    s.send(-5, Bodies.privateText(from, text));
                    return;
                }
            }
            log("-5 " + from + " to " + to + ": not online, dropped");
        }

        /** Sends 12 (map), 4 (players there), 7 (monsters), 5 (player details), 24; tells the others. */
        private void enterMap() throws IOException {
            send(12, Bodies.map(hero.map, hero.x, hero.y));
            List<Session> others = othersOnMap();
            if (!others.isEmpty()) {
                Bodies.Out o = new Bodies.Out();
                for (Session s : others) {
                    Bodies.actor(o, true, s.actorId, s.hero.map, s.hero.x, s.hero.y, 0, false);
                }
                send(4, o.bytes());
            }
            for (int i = 0; i < MONSTERS; i++) {
                send(7, Bodies.monster(MONSTER_BASE_ID + i, i, 48 + 64 * i, 200));
            }
            for (Session s : others) {
                send(5, Bodies.playerDetails(s.hero, s.actorId));
            }
            send(24, new byte[0]);
            Bodies.Out me = new Bodies.Out();
            Bodies.actor(me, true, actorId, hero.map, hero.x, hero.y, 0, false);
            byte[] details = Bodies.playerDetails(hero, actorId);
            for (Session s : others) {
                s.send(4, me.bytes());
                s.send(5, details);
            }
        }

        /** Tells the others on the map that this character left (8 `s id`). */
        private void leaveMap() {
            if (hero == null) {
                return;
            }
            Bodies.Out o = new Bodies.Out();
            try {
                o.writeShort(actorId);
            } catch (IOException e) {
                return;
            }
            for (Session s : othersOnMap()) {
                s.send(8, o.bytes());
            }
        }

        private List<Session> othersOnMap() {
            List<Session> others = new ArrayList<Session>();
            for (Session s : sessions) {
                if (s != this && s.hero != null && s.hero.map == hero.map) {
                    others.add(s);
                }
            }
            return others;
        }

        /** Actor ids go out as an unsigned byte in packet 4, so they stay in 1..255. */
        private int freeActorId() {
            for (int id = 1; id < 256; id++) {
                boolean used = false;
                for (Session s : sessions) {
                    used |= s != this && s.hero != null && s.actorId == id;
                }
                if (!used) {
                    return id;
                }
            }
            return 255;
        }

        /** 62 market: sub 0 sell `s id, i start, i buy-out`; 2 search by filter `b x5`; 7 search by name
         * `U`. A search is answered with tab 1's listings (62, see Bodies.marketPage). */
        private void market(DataInputStream in) throws IOException {
            int sub = in.readByte();
            if (sub == 0) {
                log("62 sell " + in.readShort() + " for " + in.readInt() + " / " + in.readInt());
            } else if (sub == 2) {
                log("62 search " + in.readByte() + " " + in.readByte() + " " + in.readByte() + " " + in.readByte()
                        + " " + in.readByte());
                send(62, Bodies.marketPage(1, MARKET));
            } else if (sub == 7) {
                log("62 search " + in.readUTF());
                send(62, Bodies.marketPage(1, MARKET));
            } else {
                log("62 sub " + sub + " ignored");
            }
        }

        /** 87 pull of the prize wheel `b cell`: answered with the cells the wheel stops at (87 sub 1). */
        private void spin(int cell) throws IOException {
            log("87 spin " + cell);
            send(87, Bodies.wheelStops(new int[] {cell, 0, 1}));
        }

        /** -19 `b category, b page`: category 5 (ranking) is answered with every character, in the order added
         * (Bodies.ranking); the others are logged. */
        private void listPage(int category, int page) throws IOException {
            log("-19 list " + category + " page " + page);
            if (category == 5) {
                send(-19, Bodies.ranking(allHeroes()));
            }
        }

        /** -17 `b sub`: 0 add `U name`, 1 the list (answered with the other characters, Bodies.names),
         * 2 delete `i id`. */
        private void names(int sub, DataInputStream in) throws IOException {
            if (sub == 0) {
                log("-17 add " + in.readUTF());
            } else if (sub == 2) {
                log("-17 delete " + in.readInt());
            } else {
                log("-17 list");
                List<Hero> others = new ArrayList<Hero>();
                for (Hero h : allHeroes()) {
                    if (h != hero) {
                        others.add(h);
                    }
                }
                send(-17, Bodies.names(others));
            }
        }

        /** -11 answer to an invite: `b sub, s inviter, (sub 1: z accept)`. */
        private void invited(int sub, DataInputStream in) throws IOException {
            log("-11 answer " + sub + " " + in.readShort() + (sub == 1 ? " " + in.readBoolean() : ""));
        }

        private void send(int cmd, byte[] body) {
            try {
                link.send(cmd, body);
            } catch (IOException e) {
                link.close();
            }
        }
    }
}
