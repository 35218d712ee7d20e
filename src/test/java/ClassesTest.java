/*
 * Tests the sketch's game classes directly, without running the sketch: hitbox contact, fleet
 * motion and reversal, how lasers and the mothership die, and shield cells. Every object is an
 * inner instance of one shared sketch whose width and height are set by hand, so the bounds checks
 * rest on 500 by 430. Tests that call Fleet.update set app.frameCount themselves.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

import processing.core.PVector;

// Les règles sous les commandes, par les classes du sketch créées comme il les crée, dans une
// instance de 500×430 qui n'est pas lancée.
public class ClassesTest {

  static space_invader_requete app = new space_invader_requete();
  static {
    app.width = 500;
    app.height = 430;
  }

  /**
   * Each square has a 10 by 10 hitbox at its location, so two squares touch when both coordinates
   * differ by at most 10.
   */
  static space_invader_requete.Entity square(float x, float y) {
    space_invader_requete.Entity e = app.new Entity(new PVector(x, y));
    e.setHitbox(new PVector(0, 0), new PVector(10, 10));
    return e;
  }

  @Test
  public void entityContact() {
    space_invader_requete.Entity a = square(0, 0);
    assertTrue(a.contact(square(5, 5)));
    assertTrue(a.contact(square(10, 10))); // bords qui se touchent
    assertFalse(a.contact(square(11, 0)));
    assertFalse(a.contact(square(0, -11)));

    space_invader_requete.Entity b = square(5, 5);
    b.setaLive(false);
    assertFalse(a.contact(b));
    assertFalse(b.contact(a));
  }

  @Test
  public void fleetReversesAtEdgeThenDrops() {
    space_invader_requete.Fleet fleet = app.new Fleet();
    space_invader_requete.SpaceInvader right = fleet.invaders.get(fleet.invaders.size() - 1);
    // Placed near the right edge so that one step takes it to 468 and reverses the fleet, leaving
    // speedUpdate at 37 and velocityX at -8.3.
    right.location.x = 460;
    float y = right.location.y;
    app.frameCount = 40;
    fleet.update();
    assertEquals(468, right.location.x, 0.001);
    assertEquals(37, fleet.speedUpdate);
    assertEquals(-8.3, fleet.velocityX, 0.001);

    app.frameCount = 37;
    fleet.update(); // descente sans déplacement latéral
    assertEquals(468, right.location.x, 0.001);
    assertEquals(y + 8, right.location.y, 0.001);
    // The step after the drop applies the new velocity: 468 - 8.3 = 459.7.
    fleet.update();
    assertEquals(459.7, right.location.x, 0.001);
  }

  @Test
  public void maneuveFleetBounds() {
    space_invader_requete.Fleet fleet = app.new Fleet();
    // Each call lowers speedUpdate by one but not below 6, and flips velocityX at magnitude 14:
    // 13.9 becomes -14, then 14.
    fleet.speedUpdate = 7;
    fleet.velocityX = 13.9F;
    fleet.maneuveFleet();
    assertEquals(6, fleet.speedUpdate);
    assertEquals(-14, fleet.velocityX, 0.001);
    fleet.maneuveFleet();
    assertEquals(6, fleet.speedUpdate);
    assertEquals(14, fleet.velocityX, 0.001);
  }

  @Test
  public void fleetLasersAndScore() {
    space_invader_requete.Fleet fleet = app.new Fleet();
    // Two hundred calls still leave three lasers, so shotLaser stops adding at three.
    for (int i = 0; i < 200; i++) {
      fleet.shotLaser();
    }
    assertEquals(3, fleet.lasers.size());

    space_invader_requete.Laser laser = app.new Laser(fleet.invaders.get(0).location.x);
    laser.location.y = fleet.invaders.get(0).location.y;
    // A dead laser on an invader scores nothing and removes nothing from the 50.
    laser.setaLive(false);
    assertEquals(0, fleet.checkLaserContact(laser));
    assertEquals(50, fleet.invaders.size());
  }

  @Test
  public void laserAndMotherShipDieOffScreen() {
    space_invader_requete.Laser up = app.new Laser(100);
    up.location.y = 3;
    up.update();
    assertFalse(up.aLive);

    // Built at y 442, past the 430 height, this laser survives one update and dies on the second.
    space_invader_requete.Laser down = app.new Laser(100, 442);
    down.update();
    assertTrue(down.aLive);
    down.update();
    assertFalse(down.aLive);

    space_invader_requete.MotherShip mother = app.new MotherShip();
    // It dies once set to x 516 after launchMotherShip(false), or to x -16 after
    // launchMotherShip(true), both off the 500-wide screen.
    mother.launchMotherShip(false);
    mother.update();
    assertTrue(mother.aLive);
    mother.location.x = 516;
    mother.update();
    assertFalse(mother.aLive);
    mother.launchMotherShip(true);
    mother.location.x = -16;
    mother.update();
    assertFalse(mother.aLive);
  }

  @Test
  public void sheildCells() {
    space_invader_requete.Sheild sheild = app.new Sheild(45, 310);
    space_invader_requete.Laser laser = app.new Laser(65);
    // Offset (20, 10) from the shield at (45, 310) lands in row 5, column 10, so protect is
    // indexed row then column; the hit clears the cell and kills the laser.
    laser.location.y = 320; // cellule (5, 10), intacte
    assertTrue(sheild.contact(laser));
    assertEquals(0, sheild.protect[5][10]);
    assertFalse(laser.aLive);

    laser = app.new Laser(45);
    laser.location.y = 310; // cellule (0, 0), vide
    assertFalse(sheild.contact(laser));
    assertTrue(laser.aLive);

    // Un invader en (45, 310) couvre les cellules des lignes 0 à 4 et des colonnes 0 à 6.
    sheild = app.new Sheild(45, 310);
    ArrayList<space_invader_requete.SpaceInvader> invader = new ArrayList<>();
    invader.add(app.new SpaceInvader(45, 310, 1));
    sheild.contactInvader(invader);
    assertEquals(0, sheild.protect[3][3]);
    assertEquals(0, sheild.protect[4][6]);
    // Row 5 and column 7 lie just outside the invader and keep their 1.
    assertEquals(1, sheild.protect[5][0]);
    assertEquals(1, sheild.protect[0][7]);
  }
}
