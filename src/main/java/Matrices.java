import javax.vecmath.GMatrix;
import javax.vecmath.GVector;

public abstract class Matrices {
    private static GMatrix centered( GMatrix matrix )
    /*
        Returns a copy of the matrix with each column's mean subtracted,
        so that every column is centered at zero.
    */
    {
      // Receives the mean of each column.
      GVector vector = new GVector( matrix.getNumCol() );
      GMatrix centered = new GMatrix( matrix );

      // Kept as double so columnMeans divides without integer truncation. Example: a column 1, 2,
      // 3 has mean 2 and is centred to -1, 0, 1.
      double cols  = matrix.getNumCol();
      double rows  = matrix.getNumRow();

      int i;
      int j;

      columnMeans( matrix, vector, rows, cols );

      for ( j=0; j < cols; j++ )
          for ( i=0; i < rows; i++ )
          centered.setElement( i, j,
                              ( matrix.getElement( i, j ) - vector.getElement( j ) )
                             );

      return centered;
    }
    //----------------------------------------------------------------------
    public static GMatrix covariance( GMatrix matrix )
    /*
        Returns the product of the transposed centered matrix with the
        centered matrix, divided by (rows - 1), or null if the
        matrix is empty.
    */
    {
        GMatrix result = null;
        GMatrix centered;

        double r;
        int k = matrix.getNumCol();
        int i;
        int j;

        // Example: 4 observations give 4 - 1 = 3. A single row gives 0, so the entries become
        // infinite or NaN.
        double denominator = matrix.getNumRow() - 1;

        // Callers must handle the null returned for an empty matrix.
        if ( matrix.getNumCol() <= 0 || matrix.getNumRow() <= 0 )
           {

             return null;
	        }

        else
           {
             result = new GMatrix ( k,k );
             centered = centered( matrix );
             // result = centeredᵀ · centered, a k-by-k matrix.
             result.mulTransposeLeft( centered, centered );

             for ( i=0; i<k; i++ )
                 for ( j=0; j<k; j++ )
                   {
                     r = result.getElement( j,i );
                     result.setElement( j,i, ( r/denominator ) );
                   }

             return result;
           }

    }
    //----------------------------------------------------------------------
    public static boolean jacobiEigen
    ( GMatrix matrix, GMatrix eigentransform, GVector eigenvalues )
    /*
        Jacobi eigensystem decomposition of a symmetric square matrix. The
        matrix is modified in place, the eigenvalues are written to
        eigenvalues and the eigenvectors to the columns of eigentransform.
        Returns true if the off-diagonal sum converged within the sweep limit.

        Jacobi eigenvalue decomposition method applies similarity transformations to the
        matrix in order to drive the matrix towards a diagonal. The eigenvalues consist of
        the diagonal entries (values) in the final matrix. The eigenvectors consist of the
        columns in the cumulative transformation.
    */
    {
        // The loop below allows sweeps 0 through 50, which is 51 passes.
        int maxSweeps = 50;

        int p;
        int q;
        int r;
        int size = matrix.getNumCol();
        int sweeps;

        GVector eigenvaluesInit = new GVector( size );
        GVector temp = new GVector( size );

        double sum;
        double cTheta;
        double delta;
        double EPSILON = 0.001;
        double tempD = 0.0;
        double sTheta;
        double tanThetaHalf;
        double tanTheta = 0.0;
        double threshold = 0.0;

        //Checks that matrix is a square
        if ( matrix.getNumRow() != size  )
	 	   { return false;
		   }

        if ( matrix.getNumCol() <= 0 || matrix.getNumRow() <= 0 )
           { return false;
           }

        //Initialize
	 	   eigentransform.setIdentity();

		  //Set eigenvalues to the matrix's diagonal
        for ( q=0; q < size; q++ )
           { tempD = matrix.getElement( q,q );
             // eigenvaluesInit keeps the values from the start of a sweep, temp sums that sweep's
             // shifts, and eigenvalues is the running estimate used to compute theta.
             eigenvaluesInit.setElement( q, tempD );
             eigenvalues.setElement( q, tempD );

             temp.setElement( q, 0.0 );
        }

        //Start iterations convergence rotations
        for ( sweeps=0; sweeps <= maxSweeps; sweeps++ )
            {
            // Only the upper triangle is summed and rotated, since the matrix is taken as
            // symmetric.
            sum = 0.0;

            for ( p=0; p < size; p++ )
                {
                for ( q=p+1; q < size; q++ )
                    { sum += Math.abs( matrix.getElement( p,q ) );	//  Sum the off-diagonals
				}
            }

            //  Test for convergence
            if ( sum < EPSILON )
               { return true;
               }


            //  One sweep over all off-diagonal pairs
            for ( p=0; p < ( size-1 ); p++ )
                { for ( q=p+1; q < size; q++ )
                    {
                     // An element that is already zero gets no rotation, not the previous pair's.
                     tanTheta = 0.0;

                     //    Compute the rotation unless the element is already zero
                     if ( Math.abs( matrix.getElement( p,q ) ) > threshold )
                         { double theta = 0.5 * ( eigenvalues.getElement( q )-eigenvalues.getElement(p) ) / matrix.getElement( p,q );
                           // This is the smaller-magnitude root of t² + 2θt - 1 = 0, so |t| ≤ 1
                           // and the rotation angle is at most 45 degrees. Example: θ = 0 gives t
                           // = 1.
                           tanTheta = 1.0/( Math.abs( theta ) + Math.sqrt( 1.0 + theta*theta ) );
                           if ( theta < 0.0 )
				                   	{ tanTheta = -tanTheta;
					                   }
					        }

                   //  Perform a rotation on the current pair: ( p,q )
                   cTheta = 1.0 / Math.sqrt( 1 + tanTheta * tanTheta );
                   // Example: t = 1 gives cTheta ≈ 0.7071, sTheta ≈ 0.7071 and tanThetaHalf ≈
                   // 0.4142.
                   sTheta = tanTheta * cTheta;
                   tanThetaHalf = sTheta / ( 1.0 + cTheta );
                   // Diagonal entry p moves down by delta and entry q moves up by it. Their sum
                   // stays the same.
                   delta = tanTheta*matrix.getElement( p,q );

                   //  Update the eigenvalue estimates
                   temp.setElement( p, ( temp.getElement(p)-delta ) );
                   temp.setElement( q, ( temp.getElement(q)+delta ) );

                   eigenvalues.setElement( p, ( eigenvalues.getElement(p)-delta ) );
                   eigenvalues.setElement( q, ( eigenvalues.getElement(q)+delta ) );

                   // The rotated element is set to zero directly rather than computed.
                   matrix.setElement( p, q, 0.0 );

                   //    Rotate off-diagonals
                   for ( r=0; r < p; r++ )
                       rotate( matrix, r,p,r,q, sTheta, tanThetaHalf );
                   // The three loops keep every touched index pair in the upper triangle (row <
                   // column) as r passes below p, between p and q, and above q.
                   for ( r=p+1; r < q; r++ )
                       rotate( matrix, p,r,r,q, sTheta, tanThetaHalf );
                   for ( r=q+1; r < size; r++ )
                       rotate( matrix, p,r,q,r, sTheta, tanThetaHalf );

                   //  Rotate eigenvector information
                   for ( r=0; r < size; r++ )
                       rotate( eigentransform, r,p,r,q, sTheta, tanThetaHalf );
		                }
               }

            //    Sync up and clear for next set
            for ( p=0; p < size; p++ )
                { eigenvaluesInit.setElement( p, ( eigenvaluesInit.getElement(p) + temp.getElement(p) ) );
                  // Each sweep, the estimates are rebuilt from the start values plus the summed
                  // shifts.
                  eigenvalues.setElement( p, eigenvaluesInit.getElement(p) );
                  temp.setElement( p, 0.0 );
                }
          }
      // Not converged within the sweep limit. The outputs hold the last estimates.
      return false;
    }

    private static GMatrix rotate
    /*
       Applies one Jacobi rotation to the element pair ( p,q ) and ( r,s ).
    */
    ( GMatrix matrix, int p, int q, int r, int s,
      double sTheta, double tanThetaHalf )
    {
        double a = matrix.getElement( p,q );
        double b = matrix.getElement( r,s );
        // a' = a - s(b + aτ) and b' = b + s(a - bτ), where τ = s/(1 + c). These are the plane
        // rotation by angle θ written in terms of s and τ.
        matrix.setElement( p,q,( a - sTheta * ( b + a * tanThetaHalf ) ) );
        matrix.setElement( r,s,( b + sTheta * ( a - b * tanThetaHalf ) ) );
        // The same matrix object is returned after being changed in place.
        return matrix;
    }
    //----------------------------------------------------------------------
    private static GMatrix sortEigen( GMatrix matrix, GVector eigenvalues )
    /*
      Selection sort on the eigenvalue/eigenvector entries to sort the
      eigenvalues in descending order. The eigenvectors are rearranged
      to preserve the pairing.
    */
    {
        int i;
        int j;
        int k;
        int size = matrix.getNumCol();
        int maxIndex;

        double maxValue = 0.0;
        double r;

        for ( i=0; i<size; i++ )
            { maxValue = eigenvalues.getElement( i );
              maxIndex = i ;
              // Because of >=, among equal values the one with the highest index is chosen.
              for ( j=i+1; j<size; j++ )
                    if ( eigenvalues.getElement( j ) >= maxValue )
                       { maxIndex = j;
                         maxValue = eigenvalues.getElement( j );
                       }
              maxValue = eigenvalues.getElement( maxIndex );


           // Eigenvalue i and column i of matrix are swapped together, so each value keeps its
           // vector.
           if ( maxIndex != i )
           {
           //Swap elements
           eigenvalues.setElement( maxIndex, eigenvalues.getElement( i ) );
           eigenvalues.setElement( i, maxValue );

           //Swap eigenvector information
           for ( k=0; k<size; k++ )
                { r = matrix.getElement( k,i );
                  matrix.setElement( k,i,matrix.getElement( k,maxIndex ) );
                  matrix.setElement( k,maxIndex,r );
                }
           }
        }

        return matrix;
    }
    //----------------------------------------------------------------------
    private static GVector columnMeans( GMatrix matrix,
                                        GVector meanResult,
                                        double rows, double cols )

    {
      int i, j;
      double sum;

       for( i=0; i<cols; i++ )
           { sum = 0.0;
             for( j=0; j<rows; j++ )
                 sum += matrix.getElement( j, i );
			 // Zero rows would give NaN means. covariance returns before calling this on an empty
			 // matrix.
			 meanResult.setElement( i, sum/rows );
           }

       return meanResult;
    }

}
