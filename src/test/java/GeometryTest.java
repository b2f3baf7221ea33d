/*
 * Checks LineShape and GeometryBuilder. LineShape must hand out a new branch group whenever its
 * endpoints change, leaving earlier groups untouched. GeometryBuilder collects faces between
 * beginFace and endFace, and createGeometry turns them into a Java 3D array whose class follows
 * the first face's type and whose vertex format follows the flags. Quad strips are unrolled into
 * separate quads, and normals come back unit length. The helpers face and xs build faces with
 * predictable coordinates and read back each vertex's x, so vertex order can be compared as plain
 * numbers.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

import org.junit.jupiter.api.Test;

class GeometryTest
{
  /**
   * Reads one endpoint, expecting the group's first child to be a Shape3D that holds a LineArray.
   */
  static Point3d end(BranchGroup group, int index)
  {
    Point3d point = new Point3d();
    ((LineArray)((Shape3D)group.getChild(0)).getGeometry()).getCoordinate(index, point);
    return point;
  }

  @Test
  void lineShapeRebuildsANewGroupForNewEndpoints()
  {
    LineShape line = new LineShape(new Point3d(0, 0, 0), new Point3d(1, 2, 3));
    BranchGroup first = line.getBranchGroup();
    assertEquals(new Point3d(1, 2, 3), end(first, 1));
    line.setEndpoints(new Point3d(-1, 0, 0), new Point3d(4, 5, 6));
    assertNotSame(first, line.getBranchGroup());
    assertEquals(new Point3d(-1, 0, 0), end(line.getBranchGroup(), 0));
    assertEquals(new Point3d(4, 5, 6), end(line.getBranchGroup(), 1));
    assertEquals(new Point3d(1, 2, 3), end(first, 1));
  }

  /** Adds a face of the given type whose vertex i is (i, 0, 0) with normal (3, 4, 0) and texture (i, 1). */
  static void face(GeometryBuilder builder, int type, int vertices)
  {
    builder.beginFace(type);
    for (int i = 0; i < vertices; i++)
    {
      builder.addNormal(3, 4, 0);
      // vertexCount is read before addVertex, so it still equals the index of the vertex being
      // added; that is what puts vertex i at x = i with texture s = i.
      builder.addTexCoord(builder.vertexCount, 1);
      builder.addVertex(builder.vertexCount, 0, 0);
    }
    builder.endFace();
  }

  static float[] xs(GeometryArray geometry)
  {
    float[] xs = new float[geometry.getVertexCount()];
    Point3f point = new Point3f();
    for (int i = 0; i < xs.length; i++)
    {
      geometry.getCoordinate(i, point);
      xs[i] = point.x;
    }
    return xs;
  }

  @Test
  void trianglesKeepTheirVerticesWithUnitNormals()
  {
    GeometryBuilder builder = new GeometryBuilder(30);
    face(builder, GeometryBuilder.FACE_TRIANGLES, 6);
    GeometryArray geometry = builder.createGeometry(GeometryBuilder.FLAG_NORMALS);
    assertTrue(geometry instanceof TriangleArray);
    assertEquals(GeometryArray.COORDINATES | GeometryArray.NORMALS, geometry.getVertexFormat());
    assertArrayEquals(new float[] {0, 1, 2, 3, 4, 5}, xs(geometry));
    // Six triangle vertices make two faces.
    assertEquals(2, builder.getGeometryFaceCount());
    assertEquals(6, builder.getGeometryVertexCount());
    Vector3f normal = new Vector3f();
    geometry.getNormal(5, normal);
    // (3, 4, 0) has length 5, so normalised it is (0.6, 0.8, 0).
    assertEquals(0.6f, normal.x, 1e-6);
    assertEquals(0.8f, normal.y, 1e-6);
    assertTrue(geometry.getCapability(Geometry.ALLOW_INTERSECT));
    assertSame(geometry, builder.getGeometry());
  }

  @Test
  void quadsCountTwoFacesEach()
  {
    GeometryBuilder builder = new GeometryBuilder(30);
    face(builder, GeometryBuilder.FACE_QUADS, 8);
    GeometryArray geometry = builder.createGeometry(GeometryBuilder.NO_FLAGS);
    assertTrue(geometry instanceof QuadArray);
    assertEquals(GeometryArray.COORDINATES, geometry.getVertexFormat());
    assertArrayEquals(new float[] {0, 1, 2, 3, 4, 5, 6, 7}, xs(geometry));
    // Eight vertices make two quads, and each quad counts as two faces, giving four.
    assertEquals(4, builder.getGeometryFaceCount());
  }

  @Test
  void aQuadStripBecomesQuadsGoingRoundEachEdge()
  {
    GeometryBuilder builder = new GeometryBuilder(30);
    face(builder, GeometryBuilder.FACE_QUAD_STRIP, 8);
    GeometryArray geometry = builder.createGeometry(GeometryBuilder.FLAG_TEXCOORDS);
    assertTrue(geometry instanceof QuadArray);
    assertEquals(GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2, geometry.getVertexFormat());
    // A strip 0..7 pairs as (0,1), (2,3), (4,5), (6,7). Each quad between neighbouring pairs runs
    // 0, 1, 3, 2, so its corners go round the edge instead of crossing. Three quads give 12
    // vertices and, at two faces each, 6 faces.
    assertArrayEquals(new float[] {0, 1, 3, 2, 2, 3, 5, 4, 4, 5, 7, 6}, xs(geometry));
    TexCoord2f texture = new TexCoord2f();
    geometry.getTextureCoordinate(0, 2, texture);
    // The first quad's third vertex is strip vertex 3, whose texture s was set to its index, 3.
    assertEquals(new TexCoord2f(3, 1), texture);
    assertEquals(6, builder.getGeometryFaceCount());
    assertEquals(12, builder.getGeometryVertexCount());
  }

  @Test
  void theFirstFaceDecidesTheTypeAndEachBuildCountsAfresh()
  {
    GeometryBuilder builder = new GeometryBuilder(12);
    // With no faces added, there is nothing to build and null comes back.
    assertNull(builder.createGeometry(GeometryBuilder.NO_FLAGS));
    face(builder, GeometryBuilder.FACE_QUADS, 4);
    face(builder, GeometryBuilder.FACE_TRIANGLES, 4);
    GeometryArray geometry = builder.createGeometry(GeometryBuilder.FLAG_NORMALS | GeometryBuilder.FLAG_TEXCOORDS);
    // The second face asked for triangles, yet the result is a QuadArray, because the first face's
    // type holds for the whole build.
    assertTrue(geometry instanceof QuadArray);
    assertEquals(8, geometry.getVertexCount());
    builder.createGeometry(GeometryBuilder.NO_FLAGS);
    // Building again from the same eight vertices gives 4 faces, not 8, so counts are not carried
    // over from the previous build.
    assertEquals(4, builder.getGeometryFaceCount());
    // room for 12 vertices and 4 faces
    face(builder, GeometryBuilder.FACE_QUADS, 4);
    // The earlier vertices remain: 8 plus the 4 just added fill the 12 the constructor allowed, so
    // one more overruns the array.
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> builder.addVertex(0, 0, 0));
  }
}
