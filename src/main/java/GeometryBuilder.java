import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Collects vertices into faces and converts them to a Java 3D TriangleArray or QuadArray. For each
 * vertex call addNormal and addTexCoord first, then addVertex, since only addVertex advances
 * vertexCount.
 */
class GeometryBuilder
{
    /**
     * Vertex layout per face: strips of vertex pairs, groups of 3, or groups of 4.
     */
    static final int FACE_QUAD_STRIP = 1;
    static final int FACE_TRIANGLES  = 2;
    static final int FACE_QUADS      = 4;

    /**
     * Bit flags for createGeometry; combine them, e.g. FLAG_NORMALS | FLAG_TEXCOORDS is 3.
     */
    static final int FLAG_NORMALS    = 1;
    static final int FLAG_TEXCOORDS  = 2;

    /**
     * l_vertexlimit is the vertex capacity and face storage gets a third of it, e.g. 300 allows 300
     * vertices and 100 faces. Going past either throws ArrayIndexOutOfBoundsException.
     */
    GeometryBuilder(int l_vertexlimit)
    {
        vertices = new Point3f[l_vertexlimit];
        normals = new Vector3f[l_vertexlimit];
        texCoords = new Point2f[l_vertexlimit];
        faceTypes = new int[l_vertexlimit/3];
        faceStarts = new int[l_vertexlimit/3];
        faceEnds = new int[l_vertexlimit/3];
        vertexCount = faceCount = 0;
    }

    /**
     * Does not advance faceCount, so each call must be matched by endFace; a second beginFace
     * overwrites the same slot.
     */
    void beginFace(int l_facetype)
    {
        faceTypes[faceCount] = l_facetype;
        faceStarts[faceCount] = vertexCount;
    }

    void endFace()
    {
        // The end index is exclusive: one past the face's last vertex.
        faceEnds[faceCount] = vertexCount;
        faceCount++;
    }

    GeometryArray getGeometry()
    {
        return geometry;
    }

    /**
     * Builds geometry from all completed faces using the first face's type only. If no face was
     * begun, faceTypes[0] is 0, matches no case, and null is returned.
     */
    GeometryArray createGeometry(int l_flags)
    {
        // Define data
        GeometryArray l_geomarray = null;

        // Reset data
        flags = l_flags;
        // Reset so repeated calls do not add to the previous face count.
        geometryFaceCount = 0;

        // The type of the first face decides the geometry type
        switch (faceTypes[0])
        {
          case FACE_TRIANGLES:
            l_geomarray = trianglesGeometry();
            l_geomarray.setCapability(GeometryArray.ALLOW_INTERSECT);
            return l_geomarray;
          case FACE_QUAD_STRIP:
            l_geomarray = quadStripGeometry();
            l_geomarray.setCapability(GeometryArray.ALLOW_INTERSECT);
            return l_geomarray;
          case FACE_QUADS:
            l_geomarray = quadsGeometry();
            l_geomarray.setCapability(GeometryArray.ALLOW_INTERSECT);
            return l_geomarray;
        }

        // Unknown face type. Return no geometry
        return null;
    }

    int getGeometryFaceCount()
    {
        return geometryFaceCount;
    }

    int getGeometryVertexCount()
    {
        return geometryVertexCount;
    }

    /**
     * Stores a unit normal at the current vertex slot without advancing it. Normalizes only when
     * the squared length is off 1 by more than 0.001, e.g. (3, 4, 0) has squared length 25 and
     * becomes (0.6, 0.8, 0).
     */
    void addNormal(double l_x, double l_y, double l_z)
    {
        // Normalize the normal if necessary
        double l_norm = l_x*l_x + l_y*l_y + l_z*l_z;
        if (Math.abs(l_norm - 1.0) > 0.001)
        {
            // The 1e-7 keeps a zero vector from dividing by zero; it stays (0, 0, 0).
            l_norm = Math.sqrt(l_norm) + 1e-7;
            l_x /= l_norm;
            l_y /= l_norm;
            l_z /= l_norm;
        }

        // Create and store the normal
        normals[vertexCount] = new Vector3f();
        normals[vertexCount].x = (float)l_x;
        normals[vertexCount].y = (float)l_y;
        normals[vertexCount].z = (float)l_z;
    }

    /**
     * Copies into new objects so the output arrays share none with the builder. Normals and
     * texture coordinates are copied only when flags select them, and the source entries must then
     * be set or a NullPointerException follows.
     */
    void copyVertex(Point3f[] l_dstcoords, Vector3f[] l_dstnormals, Point2f[] l_dsttexcoords, int l_dstindex, Point3f[] l_srccoords, Vector3f[] l_srcnormals, Point2f[] l_srctexcoords, int l_srcindex)
    {
        // Create and store the vertex
        l_dstcoords[l_dstindex] = new Point3f();
        l_dstcoords[l_dstindex].x = l_srccoords[l_srcindex].x;
        l_dstcoords[l_dstindex].y = l_srccoords[l_srcindex].y;
        l_dstcoords[l_dstindex].z = l_srccoords[l_srcindex].z;

        // Is normal set?
        if ((flags & FLAG_NORMALS) != 0)
        {
            l_dstnormals[l_dstindex] = new Vector3f();
            l_dstnormals[l_dstindex].x = l_srcnormals[l_srcindex].x;
            l_dstnormals[l_dstindex].y = l_srcnormals[l_srcindex].y;
            l_dstnormals[l_dstindex].z = l_srcnormals[l_srcindex].z;
        }

        // Are texture coordinates set?
        if ((flags & FLAG_TEXCOORDS) != 0)
        {
            l_dsttexcoords[l_dstindex] = new Point2f();
            l_dsttexcoords[l_dstindex].x = l_srctexcoords[l_srcindex].x;
            l_dsttexcoords[l_dstindex].y = l_srctexcoords[l_srcindex].y;
        }
    }

    /**
     * Writes at the current vertex slot without advancing; call before addVertex.
     */
    void addTexCoord(double l_x, double l_y)
    {
        // Create and store the texture coordinate
        texCoords[vertexCount] = new Point2f();
        texCoords[vertexCount].x = (float)l_x;
        texCoords[vertexCount].y = (float)l_y;
    }

    void addVertex(double l_x, double l_y, double l_z)
    {
        // Create and store the vertex
        vertices[vertexCount] = new Point3f();
        vertices[vertexCount].x = (float)l_x;
        vertices[vertexCount].y = (float)l_y;
        vertices[vertexCount].z = (float)l_z;

        vertexCount++;
    }

    /**
     * Converts each strip face to separate quads. A strip of n vertices, n even, gives n / 2 - 1
     * quads of 4 vertices, e.g. 8 vertices give 3 quads and 12 output vertices.
     */
    private GeometryArray quadStripGeometry()
    {
        // Define data
        QuadArray l_geomarray = null;
        int l_vertexcount = 0;
        
        // Calculate the number of vertices in the array
        for (int i = 0; i < faceCount; ++i)
        {
            l_vertexcount += 4 * (((faceEnds[i] - faceStarts[i]) / 2) - 1);
        }
        
        // Create appropriate quad array
        if ((flags & FLAG_NORMALS) != 0 && (flags & FLAG_TEXCOORDS) != 0)
        {
            // Vertex format follows the flags; the set calls below use the same tests because the
            // array accepts only data its format includes.
            l_geomarray = new QuadArray(l_vertexcount, (GeometryArray.COORDINATES | GeometryArray.NORMALS | GeometryArray.TEXTURE_COORDINATE_2));
        }
        else if ((flags & FLAG_NORMALS) == 0 && (flags & FLAG_TEXCOORDS) != 0)
        {
            l_geomarray = new QuadArray(l_vertexcount, (GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2));
        }
        else if ((flags & FLAG_NORMALS) != 0 && (flags & FLAG_TEXCOORDS) == 0)
        {
            l_geomarray = new QuadArray(l_vertexcount, (GeometryArray.COORDINATES | GeometryArray.NORMALS));
        }
        else
        {
            l_geomarray = new QuadArray(l_vertexcount, GeometryArray.COORDINATES);
        }

        // Generate simple new temporary geometry data variables
        Point3f l_coords[] = new Point3f[l_vertexcount];
        Vector3f l_normals[] = new Vector3f[l_vertexcount];
        Point2f l_texcoords[] = new Point2f[l_vertexcount];

        // Convert the quad strip to separate quads
        int l_index = 0;
        for (int i = 0; i < faceCount; ++i)
        {
            for (int j = faceStarts[i] + 2; j < faceEnds[i]; j += 2)
            {
                // Takes pair (j-2, j-1) and the next pair reversed, so the four go around the
                // quad's edge instead of zigzagging; e.g. strip 0, 1, 2, 3 becomes quad 0, 1, 3,
                // 2.
                copyVertex(l_coords, l_normals, l_texcoords, l_index++, vertices, normals, texCoords, j - 2);
                copyVertex(l_coords, l_normals, l_texcoords, l_index++, vertices, normals, texCoords, j - 1);
                copyVertex(l_coords, l_normals, l_texcoords, l_index++, vertices, normals, texCoords, j + 1);
                copyVertex(l_coords, l_normals, l_texcoords, l_index++, vertices, normals, texCoords, j);
                
                // Two faces in each pass of the loop
                geometryFaceCount += 2;
            }
        }
        
        // Total number of coordinates is the final index
        geometryVertexCount = l_index;
        
        // Set the coordinates
        l_geomarray.setCoordinates(0, l_coords);

        // Is normal set?
        if ((flags & FLAG_NORMALS) != 0)
        {
            l_geomarray.setNormals(0, l_normals);
        }
        
        // Are texture coordinates set?
        if ((flags & FLAG_TEXCOORDS) != 0)
        {
            l_geomarray.setTextureCoordinates(0, l_texcoords);
        }

        // Store the generated geometry
        geometry = l_geomarray;

        // Return the geometry
        return l_geomarray;
    }

    /**
     * Copies each face's vertices in groups of 4; the count uses the full face length, so each
     * face must hold a multiple of 4 vertices.
     */
    private GeometryArray quadsGeometry()
    {
        // Define data
        QuadArray l_geomarray = null;
        int l_vertexcount = 0;

        // Calculate the number of vertices in the array
        for (int i = 0; i < faceCount; ++i)
        {
            l_vertexcount += faceEnds[i] - faceStarts[i];
        }
        
        // Initialize new temporary geometry data variables
        Point3f l_coords[] = null;
        Vector3f l_normals[] = null;
        Point2f l_texcoords[] = null;

        // Create appropriate quad array
        if ((flags & FLAG_NORMALS) != 0 && (flags & FLAG_TEXCOORDS) != 0)
        {
            l_geomarray = new QuadArray(l_vertexcount, (GeometryArray.COORDINATES | GeometryArray.NORMALS | GeometryArray.TEXTURE_COORDINATE_2));
        }
        else if ((flags & FLAG_NORMALS) == 0 && (flags & FLAG_TEXCOORDS) != 0)
        {
            l_geomarray = new QuadArray(l_vertexcount, (GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2));
        }
        else if ((flags & FLAG_NORMALS) != 0 && (flags & FLAG_TEXCOORDS) == 0)
        {
            l_geomarray = new QuadArray(l_vertexcount, (GeometryArray.COORDINATES | GeometryArray.NORMALS));
        }
        else
        {
            l_geomarray = new QuadArray(l_vertexcount, GeometryArray.COORDINATES);
        }

        // Generate simple new temporary geometry data variables
        l_coords = new Point3f[l_vertexcount];
        l_normals = new Vector3f[l_vertexcount];
        l_texcoords = new Point2f[l_vertexcount];

        // Copy the quads
        int l_index = 0;
        for (int i = 0; i < faceCount; ++i)
        {
            // The bound end - 3 keeps j + 3 inside the face.
            for (int j = faceStarts[i]; j < faceEnds[i] - 3; j += 4)
            {
                copyVertex(l_coords, l_normals, l_texcoords, l_index++, vertices, normals, texCoords, j);
                copyVertex(l_coords, l_normals, l_texcoords, l_index++, vertices, normals, texCoords, j + 1);
                copyVertex(l_coords, l_normals, l_texcoords, l_index++, vertices, normals, texCoords, j + 2);
                copyVertex(l_coords, l_normals, l_texcoords, l_index++, vertices, normals, texCoords, j + 3);

                // Two faces in each pass of the loop
                geometryFaceCount += 2;
            }
        }
        
        // Total number of coordinates is the final index
        geometryVertexCount = l_index;
        
        // Set the coordinates
        l_geomarray.setCoordinates(0, l_coords);

        // Is normal set?
        if ((flags & FLAG_NORMALS) != 0)
        {
            l_geomarray.setNormals(0, l_normals);
        }
        
        // Are texture coordinates set?
        if ((flags & FLAG_TEXCOORDS) != 0)
        {
            l_geomarray.setTextureCoordinates(0, l_texcoords);
        }

        // Store the generated geometry
        geometry = l_geomarray;

        // Return the geometry
        return l_geomarray;
    }

    /**
     * Copies each face's vertices in groups of 3, so each face must hold a multiple of 3, e.g. 6
     * vertices give 2 triangles.
     */
    private GeometryArray trianglesGeometry()
    {
        // Define data
        TriangleArray l_geomarray = null;
        int l_vertexcount = 0;
        
        // Calculate the number of vertices in the array
        for (int i = 0; i < faceCount; ++i)
        {
            l_vertexcount += faceEnds[i] - faceStarts[i];
        }
        
        // Create appropriate triangles array
        if ((flags & FLAG_NORMALS) != 0 && (flags & FLAG_TEXCOORDS) != 0)
        {
            l_geomarray = new TriangleArray(l_vertexcount, (GeometryArray.COORDINATES | GeometryArray.NORMALS | GeometryArray.TEXTURE_COORDINATE_2));
        }
        else if ((flags & FLAG_NORMALS) == 0 && (flags & FLAG_TEXCOORDS) != 0)
        {
            l_geomarray = new TriangleArray(l_vertexcount, (GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2));
        }
        else if ((flags & FLAG_NORMALS) != 0 && (flags & FLAG_TEXCOORDS) == 0)
        {
            l_geomarray = new TriangleArray(l_vertexcount, (GeometryArray.COORDINATES | GeometryArray.NORMALS));
        }
        else
        {
            l_geomarray = new TriangleArray(l_vertexcount, GeometryArray.COORDINATES);
        }

        // Generate simple new temporary geometry data variables
        Point3f l_coords[] = new Point3f[l_vertexcount];
        Vector3f l_normals[] = new Vector3f[l_vertexcount];
        Point2f l_texcoords[] = new Point2f[l_vertexcount];
        
        // Copy the triangles
        int l_index = 0;
        for (int i = 0; i < faceCount; ++i)
        {
            // The bound end - 2 keeps j + 2 inside the face.
            for (int j = faceStarts[i]; j < faceEnds[i] - 2; j += 3)
            {
                copyVertex(l_coords, l_normals, l_texcoords, l_index++, vertices, normals, texCoords, j);
                copyVertex(l_coords, l_normals, l_texcoords, l_index++, vertices, normals, texCoords, j + 1);
                copyVertex(l_coords, l_normals, l_texcoords, l_index++, vertices, normals, texCoords, j + 2);

                // One face in each pass of the loop
                ++geometryFaceCount;
            }
        }
        
        // Total number of coordinates is the final index
        geometryVertexCount = l_index;
        
        // Set the coordinates
        l_geomarray.setCoordinates(0, l_coords);

        // Is normal set?
        if ((flags & FLAG_NORMALS) != 0)
        {
            l_geomarray.setNormals(0, l_normals);
        }
        
        // Are texture coordinates set?
        if ((flags & FLAG_TEXCOORDS) != 0)
        {
            l_geomarray.setTextureCoordinates(0, l_texcoords);
        }

        // Store the generated geometry
        geometry = l_geomarray;

        // Return the geometry
        return l_geomarray;
    }


    // Vertex storage
    Point3f[] vertices = null;                      // Vertex coordinates
    Vector3f[] normals = null;                      // Vertex normals
    Point2f[] texCoords = null;                     // Vertex texture coordinates
    
    // Type and position storage by face index
    int[] faceTypes = null;                         // Type of face
    int[] faceStarts = null;                        // Starting index in vertices array
    int[] faceEnds = null;                          // Ending index in vertices array
    
    // Current count variables
    int vertexCount;                                // Vertices count
    int faceCount;                                  // Faces count
    
    // Flags
    private int flags;                              // Geometry format flags
    
    // Geometry storage
    GeometryArray geometry;                         // The created geometry
    int geometryVertexCount = 0;                    // Number of vertices
    int geometryFaceCount = 0;                      // Number of faces
    
    // Defaults
    static final int NO_FLAGS = 0x0;
}
