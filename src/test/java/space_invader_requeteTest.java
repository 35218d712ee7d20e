/*
 * Drives the running sketch through its HTTP command interface, one test per command. A single
 * sketch starts once for the class and is paused, so each test advances it with frame(). Requests
 * are handled during those frames, which is why answer reads the response on a pool thread while
 * the test thread keeps drawing. Before each test, reset rebuilds the config and the game and
 * returns to the start screen, so a test that needs play sends a command first.
 */
import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;

// Un test par commande du jeu : le sketch tourne pour de vrai (fenêtre, ressources, serveur sur
// le port 8080) et reçoit de vraies requêtes http. Il est mis en pause (noLoop) et chaque image
// est lancée par redraw(), pour lire son état sans course avec le fil d'animation.
public class space_invader_requeteTest {

  static space_invader_requete app = new space_invader_requete();
  static ExecutorService clients = Executors.newCachedThreadPool();

  @BeforeClass
  public static void start() throws Exception {
    PApplet.runSketch(new String[] { "space_invader_requete" }, app);
    // Waits up to about ten seconds for two frames, so setup has finished before noLoop pauses
    // drawing.
    for (int i = 0; app.frameCount < 2; i++) {
      assertTrue("le sketch ne démarre pas", i < 1000);
      Thread.sleep(10);
    }
    app.noLoop();
    // Gives a frame that is already under way time to end before any test reads state.
    Thread.sleep(200);
  }

  @Before
  public void reset() {
    app.config = app.new Config();
    app.initializeGame();
    // A times of 0 is the start screen, as the first tests check.
    app.times = 0;
    // La flotte ne bouge ni ne tire : seuls les objets placés par le test agissent.
    app.fleet.speedUpdate = Integer.MAX_VALUE;
  }

  // Dessine une image et attend qu'elle soit finie (frameCount croît après draw()).
  static void frame() throws InterruptedException {
    int before = app.frameCount;
    app.redraw();
    // Polls every 2 ms and fails after 1000 polls, about two seconds.
    for (int i = 0; app.frameCount == before; i++) {
      assertTrue("aucune image dessinée", i < 1000);
      Thread.sleep(2);
    }
  }

  static void until(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; !done.getAsBoolean(); i++) {
      assertTrue("attente trop longue", i < 500);
      frame();
    }
  }

  // Lit la réponse jusqu'à la fermeture de la connexion, en dessinant les images qui la traitent.
  static String answer(HttpURLConnection c) throws Exception {
    c.setReadTimeout(5000);
    // The read blocks until the sketch handles the request inside a frame, so it runs on another
    // thread while until keeps drawing; the 5 s timeout bounds a stuck read.
    Future<String> body = clients.submit(() -> new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    until(body::isDone);
    return body.get();
  }

  static String request(String query) throws Exception {
    // The query is appended to the root path, so an empty string sends no commande parameter.
    return answer((HttpURLConnection) new URL("http://localhost:8080/" + query).openConnection());
  }

  @Test
  public void startsOnStartScreenAndServesPort() throws Exception {
    frame();
    frame();
    assertEquals(0, app.times);
    assertNotNull(app.font);
    new Socket("localhost", 8080).close();
  }

  @Test
  public void requestWithCommandeStartsGame() throws Exception {
    request("");
    assertEquals(0, app.times);
    // Only a request carrying commande leaves the start screen.
    request("?commande=z");
    assertTrue(app.times > 0);
  }

  // Décale le vaisseau de delta pixels en une image.
  static void assertMoves(float delta) throws InterruptedException {
    float x = app.ship.location.x;
    frame();
    assertEquals(x + delta, app.ship.location.x, 0.001);
  }

  @Test
  public void moveRightThenLeftWithinLimits() throws Exception {
    request("?commande=d");
    // d moves 3 pixels per frame until f; g moves -3 until h.
    assertMoves(3);
    request("?commande=f");
    assertMoves(0);
    request("?commande=g");
    assertMoves(-3);
    request("?commande=h");
    assertMoves(0);

    // Le vaisseau reste entre 5% et 95% de la largeur.
    app.ship.location.x = 474;
    // From 474 a step would reach 477 but stops at 475, 95% of 500; from 26 a step to 23 stops at
    // 25, 5% of 500. f ends rightward motion first.
    request("?commande=d");
    frame();
    assertEquals(475, app.ship.location.x, 0.001);
    request("?commande=f");
    app.ship.location.x = 26;
    request("?commande=g");
    frame();
    assertEquals(25, app.ship.location.x, 0.001);
  }

  @Test
  public void fireScoresByRowThenMotherShip() throws Exception {
    app.ship.location.x = 260; // colonne 5 de la flotte, entre deux boucliers
    request("?commande=t");
    space_invader_requete.Laser first = app.laser;
    assertTrue(first.aLive);
    frame();
    assertSame(first, app.laser); // pas de nouveau tir tant que le laser vit

    // La colonne est vidée de bas en haut : 10, 10, 20, 20 puis 30 points.
    for (int points : new int[] { 10, 10, 20, 20, 30 }) {
      int score = app.config.score, invaders = app.fleet.invaders.size();
      // Each pass waits for the score to change, then checks the points and that exactly one
      // invader went.
      until(() -> app.config.score != score);
      assertEquals(score + points, app.config.score);
      assertEquals(invaders - 1, app.fleet.invaders.size());
    }

    app.motherShip.launchMotherShip(true);
    app.motherShip.location.x = 260;
    // With speed 0 the mothership stays over the ship's column until a laser hits it for 100.
    app.motherShip.speedx = 0;
    int score = app.config.score;
    until(() -> app.config.score != score);
    assertEquals(score + 100, app.config.score);
    assertFalse(app.motherShip.aLive);

    request("?commande=y");
    // After y, a laser killed by hand is not replaced on the next frame.
    app.laser.setaLive(false);
    frame();
    assertFalse(app.laser.aLive);
  }

  @Test
  public void livesGameOverAndRestart() throws Exception {
    space_invader_requete.Fleet fleet = app.fleet;
    app.config.score = 40;
    request("?commande=s"); // pendant la partie : ne change rien
    assertTrue(app.times > 0);
    assertSame(fleet, app.fleet);
    assertEquals(40, app.config.score);
    assertEquals(3, app.config.lives);

    // An invader laser placed on the ship.
    fleet.lasers.add(app.new Laser(app.ship.location.x, app.ship.location.y));
    frame();
    frame();
    assertEquals(2, app.config.lives); // une seule vie par laser

    fleet.invaders.clear();
    // An empty fleet is replaced within one frame by a full one of 50, while score and lives carry
    // over.
    frame();
    assertNotSame(fleet, app.fleet);
    assertEquals(50, app.fleet.invaders.size());
    assertEquals(40, app.config.score);
    assertEquals(2, app.config.lives);

    // An invader on the ship takes both remaining lives in one frame.
    app.fleet.invaders.get(0).location.set(app.ship.location);
    frame();
    assertEquals(0, app.config.lives);
    frame(); // écran de fin

    fleet = app.fleet;
    // On the end screen, s resets score to 0, lives to 3 and builds a new fleet.
    request("?commande=s");
    assertEquals(0, app.config.score);
    assertEquals(3, app.config.lives);
    assertNotSame(fleet, app.fleet);
    assertEquals(50, app.fleet.invaders.size());
  }

  @Test
  public void answerIsHttpOkAndClosed() throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080/?commande=d").openConnection();
    assertEquals("Ip Valide vous pouvez continuer", answer(c));
    // The status line comes back as header field 0.
    assertEquals("HTTP/1.0 200 OK", c.getHeaderField(0));
    assertEquals("text/html", c.getContentType());
    assertTrue(app.config.Right);
  }
}
